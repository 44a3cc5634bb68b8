package app.call2

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * Both outcomes are ignored, so a failed cancel leaves no trace here.
 */
class CancelInvitationCallback : ResultCallback<Void> {
    /**
     * Called when cancelling the call invitation fails.
     */
    override fun onFailure(errorInfo: ErrorInfo) {}

    /**
     * Called when the call invitation has been cancelled.
     *
     * @param unused The result value, not used.
     */
    override fun onSuccess(unused: Void?) {}
}
