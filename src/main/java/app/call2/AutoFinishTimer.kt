/*
 * Counts down ten seconds in one-second ticks, then finishes the fragment's activity unless it is
 * gone or already finishing.
 */
package app.call2

import android.os.CountDownTimer

class AutoFinishTimer(
    private val fragment: VideoCallTalkingFragment
) : CountDownTimer(10000, 1000) {

    override fun onFinish() {
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            fragment.activity?.finish()
        }
    }

    override fun onTick(p0: Long) {}
}
