package listeners

import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation

/**
 * Session and invitation events built on Agora RTM invitation types.
 */
interface RtmCallListener {
    fun onConnectionLost()
    fun onLoggedOut()

    fun onMessageReceived(
        peerId: String,
        message: String
    )

    fun onLogout()
    fun onTokenExpired()
    fun onLocalInvitationAccepted()
    fun onLocalInvitationRefused()
    fun onRemoteInvitationReceived(invite: RemoteInvitation)
    fun onLeftChannel()
    /**
     * Invitation arguments here and below may be null and must be checked.
     */
    fun onJoinSuccessWithLocalInvitation(localInvitation: LocalInvitation?)
    fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?)
    fun onInviteFailed(failureReason: String)
    fun onInviteSent()
    fun onLocalInvitationCanceled()
}
