/*
 * Countdown that, once the given time has passed, finishes the fragment's activity unless it is
 * already finishing. Before that it calls updateProgress(id, 2, 3) when getLanguage() yields a
 * value. Ticks do nothing.
 */
package app.call2

import android.os.CountDownTimer

class CallAutoEndTimer(
    private val fragment: VideoCallInvitationFragment,
    time: Long,
) : CountDownTimer(time, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.activity?.let { activity ->
            if (!activity.isFinishing) {
                fragment.videoCallActivity?.let {
                    it.presenter.getLanguage()?.let { id ->
                        fragment.videoCallActivity?.presenter?.updateProgress(id, 2, 3)
                    }
                }
                fragment.activity?.finish()
            }
        }
    }
}
