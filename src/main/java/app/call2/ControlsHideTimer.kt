/*
 * Hides the talking fragment's messageSystem view when the given time runs out, unless the
 * activity is gone or finishing; per-second ticks are ignored.
 */
package app.call2

import android.os.CountDownTimer
import android.view.View

/**
 * Timer for hiding controls.
 */
class ControlsHideTimer(
    private val fragment: VideoCallTalkingFragment,
    time: Long,
) : CountDownTimer(time, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.activity?.let { activity ->
            if (!activity.isFinishing) {
                fragment.binding?.messageSystem?.visibility = View.GONE
            }
        }
    }
}
