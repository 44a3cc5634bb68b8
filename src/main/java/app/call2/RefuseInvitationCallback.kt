package app.call2

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * Both outcomes are ignored, so a failed refusal leaves no trace here.
 */
class RefuseInvitationCallback : ResultCallback<Void> {
    /**
     * Called when refusing the invitation fails.
     */
    override fun onFailure(errorInfo: ErrorInfo) {}

    /**
     * Called when the invitation has been refused.
     *
     * @param unused The result value, not used.
     */
    override fun onSuccess(unused: Void?) {}
}
