/*
 * Clears the retry counter and notifies the three RtmManager listeners when a token renewal
 * succeeds, and ignores a failed renewal.
 */
package app.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class RenewTokenCallback : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {
        RtmManager.retryCount = 0
        RtmManager.uiListener?.onLoginFailed()
        RtmManager.chatListener?.onPeerJoined()
        RtmManager.callListener?.onRtmReady()
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
    }
}
