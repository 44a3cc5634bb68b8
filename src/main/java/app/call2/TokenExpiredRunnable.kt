package app.call2

import app.dialog2.showToast
import com.belnevel.R

/**
 * The outgoing invitation was refused (RtmManager hands the refusal to onTokenExpired): the user
 * is told and the screen closes.
 */
class TokenExpiredRunnable(private val fragment: VideoCallInvitationFragment, private val tag: Int) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        if (activity.isFinishing) return
        activity.showToast(fragment.getString(R.string.call_rejected), 1)
        activity.finish()
    }
}
