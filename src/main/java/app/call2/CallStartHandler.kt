/*
 * Routes a boolean from the invitation screen: true accepts the incoming invitation, and false
 * dismisses the fragment.
 */
package app.call2

/**
 * Handler lambda for call start/cancel events.
 */
class CallStartHandler(private val fragment: VideoCallInvitationFragment) : (Boolean) -> Unit {
    override fun invoke(start: Boolean) {
        if (start) {
            fragment.acceptIncomingInvitation()
        } else {
            fragment.onDismiss()
        }
    }
}
