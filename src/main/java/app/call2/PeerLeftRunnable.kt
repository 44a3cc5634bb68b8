package app.call2

/** The other user left the call's channel before answering: the invitation screen closes. */
class PeerLeftRunnable(private val fragment: VideoCallInvitationFragment, private val tag: Int) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        if (!activity.isFinishing) activity.finish()
    }
}
