/*
 * Receives events from an Agora RTM session: login failure, peer presence, messages, token expiry,
 * and the lifecycle of local and remote call invitations. Only message and invitation events carry
 * data.
 */
package app.rtm2

import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation

interface RtmEventHandler {
    fun onLoginFailed()

    fun onPeersOnlineChanged()

    fun onMessageLost()

    fun onInvitationAccepted()

    fun onInvitationRefused()

    fun onRemoteInvitationCanceled(invitation: RemoteInvitation?)

    fun onRemoteInvitationReceived(invitation: RemoteInvitation?)

    fun onTokenPrivilegeWillExpire()

    fun onPeerLeft()

    fun onMessageReceived(message: String?)

    fun onInvitationFailed()

    fun onLocalInvitationSent()

    fun onLocalInvitationFailed()

    fun onLocalInvitationCancelled()

    fun onLocalInvitationAccepted(invitation: LocalInvitation?)
    fun onRemoteInvitationDone()
}
