/*
 * After the given time, calls updateProgress(..., 3, 2) and finishes the fragment's activity
 * without checking whether it is already finishing; ticks do nothing.
 */
package app.call2

import android.os.CountDownTimer

class MissedCallTimer(
    private val fragment: VideoCallInvitationFragment,
    time: Long,
) : CountDownTimer(time, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.videoCallActivity?.let {
            it.presenter.updateProgress(fragment.videoCallActivity?.presenter?.getLanguage().toString(), 3, 2)
        }
        fragment.activity?.finish()
    }
}
