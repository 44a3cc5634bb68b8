/*
 * Handles the outcome of an RTM login. On success it clears the retry counter, takes the call
 * manager from the current client, registers RtmManager for its invitation events and notifies the
 * three listeners. On failure only codes 6 and 8 are acted on, and every other code is ignored.
 */
package app.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class LoginCallback : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {
        // Clearing the counter lets a later scheduleRetry run its full series of attempts again.
        RtmManager.retryCount = 0
        val manager = RtmManager
        // If client is null, callManager becomes null and no event listener is registered.
        RtmManager.callManager = manager.client?.rtmCallManager
        RtmManager.callManager?.setEventListener(RtmManager)
        RtmManager.uiListener?.onLoginFailed()
        RtmManager.chatListener?.onPeerJoined()
        RtmManager.callListener?.onRtmReady()
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        when (errorInfo.errorCode) {
            // retry after a delay
            6 -> RtmManager.scheduleRetry()
            // handled the same way as a successful login
            8 -> {
                RtmManager.uiListener?.onLoginFailed()
                RtmManager.chatListener?.onPeerJoined()
                RtmManager.callListener?.onRtmReady()
            }
        }
    }
}
