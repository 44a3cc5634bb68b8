/*
 * Receives call-signalling events from Agora RTM: connection and login state, peer messages, the
 * lifecycle of local and remote invitations, and peers joining or leaving.
 */
package listeners

import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation

interface RtmCallListener {
    fun onConnectionLost()
    fun onLoggedOut()

    fun onMessageReceived(
        peerId: String,
        message: String
    )

    fun onLoggedIn()
    fun onTokenExpired()
    fun onLocalInvitationAccepted()
    fun onLocalInvitationRefused()
    /**
     * Invitation arguments are nullable, so implementations must check them before use.
     */
    fun onRemoteInvitationReceived(invite: RemoteInvitation?)
    fun onChannelLeft()
    fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation?)
    fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?)
    fun onLocalInvitationFailed(failureReason: String)
    fun onPeerJoined()
    fun onPeerLeft()
}
