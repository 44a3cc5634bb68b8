package calls

import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation

/**
 * Call-screen side of RtmManager (its callListener): peer and channel messages, and the life of
 * local and remote call invitations.
 */
interface RemoteInvitationListener {
    fun onRtmReady() {}
    fun onNotLoggedIn() {}
    fun onPeerMessageReceived(message: String) {}
    fun onChannelMessageReceived(message: String, peerId: String) {}
    fun onLocalInvitationReceivedByPeer() {}
    fun onLocalInvitationAccepted(invitation: LocalInvitation?) {}
    fun onLocalInvitationRefused() {}
    fun onLocalInvitationCanceled() {}
    fun onLocalInvitationFailure() {}
    fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {}
    fun onRemoteInvitationAccepted() {}
    fun onRemoteInvitationRefused() {}
    fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) {}
    fun onRemoteInvitationFailure() {}
}
