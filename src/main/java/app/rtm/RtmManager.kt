/*
 * Keeps one RTM client, call manager and channel as process-wide state in a singleton, and
 * forwards SDK events to three optional listeners. initialize creates the client with a
 * ClientListener that records connectionState, and isLoggedIn reads that state, creating the
 * client when no state has arrived yet. LoginCallback sets callManager and registers this object
 * on it, so the invitation overrides here receive call events. Token expiry and login failure code
 * 6 both go through scheduleRetry, which asks uiListener to log in again on the main looper. The
 * message and join callbacks act only on failure code 102.
 */
package app.rtm

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.rtm2.RtmEventHandler
import calls.RemoteInvitationListener
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmCallManager
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import listeners.RtmCallListener

object RtmManager : RtmCallEventListener {
    val TAG: String = RtmManager::class.java.simpleName
    var client: RtmClient? = null
    var callManager: RtmCallManager? = null
    var channel: RtmChannel? = null

    var uiListener: RtmEventHandler? = null
    var callListener: RemoteInvitationListener? = null
    var chatListener: RtmCallListener? = null

    var localInvitation: LocalInvitation? = null
    var remoteInvitation: RemoteInvitation? = null

    /**
     * Stays null until ClientListener reports the first state change, and initialize does not
     * reset it.
     */
    var connectionState: Int? = null
    /**
     * Counts retries that have actually run, and scheduleRetry stops posting once it passes 20.
     */
    var retryCount = 0

    /**
     * Only states 2, 3 and 4 count as logged in. For example, state 3 returns true, and state 5
     * logs out and returns false. A null state creates a client and returns false, so each call
     * made before the first state arrives creates a new client.
     */
    fun isLoggedIn(context: Context): Boolean = when (connectionState) {
        null -> {
            initialize(context)
            false
        }
        1 -> {
            uiListener?.onPeerLeft()
            false
        }
        2, 3, 4 -> true
        5 -> {
            client?.logout(null)
            false
        }
        else -> false
    }

    fun joinChannel(name: String) {
        // Any earlier channel is left and released before the new one is created.
        channel?.leave(null)
        channel?.release()
        // Each channel gets its own ChannelListener. With no client, channel becomes null and the
        // join is skipped, and join failures go to JoinCallback.
        channel = client?.createChannel(name, ChannelListener())
        channel?.join(JoinCallback())
    }

    /**
     * Logs in again 10 s later on the main looper (the UI listener fetches a new token and logs
     * in), without holding the calling thread. With retryCount running 0..20, at most 21 attempts
     * run. The counter is reset only by a successful login or token renewal.
     */
    fun scheduleRetry() {
        // The count is raised only when the posted task runs, so every call made within the 10 s
        // window passes this check and posts its own retry.
        if (retryCount <= 20) {
            val delay = 10_000L
            Handler(Looper.getMainLooper()).postDelayed({
                uiListener?.onPeersOnlineChanged()
                retryCount++
            }, delay)
        }
    }

    fun sendPeerMessage(peerId: String, payload: String) {
        // With no client, message is null and the send call is skipped, and delivery failures go
        // to SendPeerCallback.
        val message = client?.createMessage()
        message?.text = payload

        val options = SendMessageOptions()
        client?.sendMessageToPeer(peerId, message, options, SendPeerCallback())
    }

    fun sendChannelMessage(text: String) {
        val message = client?.createMessage()
        message?.text = text
        // Needs a channel from joinChannel, otherwise nothing is sent, and SendChannelCallback
        // ignores both outcomes.
        channel?.sendMessage(message, SendChannelCallback())
    }

    fun initialize(context: Context) {
        try {
            // Any existing client is logged out and released first, so only one instance is held.
            client?.logout(null)
            client?.release()
            // Clearing client before createInstance means a throwing createInstance does not leave
            // client pointing at the released instance.
            client = null
            client = RtmClient.createInstance(context, "YOUR_AGORA_APP_ID", ClientListener())
        } catch (error: Exception) {
            // Only the message text is kept, and the original exception is not attached as the
            // cause.
            throw RuntimeException("initialization failed: ${error.message}")
        }
    }

    class JoinCallback : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
        }

        override fun onFailure(errorInfo: ErrorInfo) {
            // Only error 102 is acted on, and every other join failure and every success is
            // ignored.
            if (errorInfo.errorCode == 102) {
                chatListener?.onPeerLeft()
                uiListener?.onMessageLost()
            }
        }
    }

    class SendPeerCallback : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
        }

        override fun onFailure(errorInfo: ErrorInfo) {
            // As in JoinCallback, only 102 reaches the listeners.
            if (errorInfo.errorCode == 102) {
                callListener?.onNotLoggedIn()
                uiListener?.onMessageLost()
            }
        }
    }

    class SendChannelCallback : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
        }

        override fun onFailure(errorInfo: ErrorInfo) {
        }
    }

    class ClientListener : RtmClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // Only the latest state is kept, and reason is discarded.
            connectionState = state
        }

        /**
         * The expired session is logged out and scheduleRetry logs in again with a new token.
         */
        override fun onTokenExpired() {
            client?.logout(null)
            scheduleRetry()
        }

        override fun onTokenPrivilegeWillExpire() {
            uiListener?.onTokenPrivilegeWillExpire()
        }

        override fun onPeersOnlineStatusChanged(status: Map<String?, Int?>?) {
        }

        override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
            // A null message or text is dropped before any listener sees it, and peerId is never
            // passed on.
            val content = message?.text ?: return

            uiListener?.onMessageReceived(content)
            chatListener?.onLocalInvitationFailed(content)
            callListener?.onPeerMessageReceived(content)
        }
    }

    class ChannelListener : RtmChannelListener {
        override fun onMessageReceived(message: RtmMessage, member: RtmChannelMember) {
            // Text and sender id go to chatListener and callListener only, and member, attribute
            // and count events are ignored.
            chatListener?.onMessageReceived(message.text, member.userId)
            callListener?.onChannelMessageReceived(message.text, member.userId)
        }

        override fun onMemberJoined(member: RtmChannelMember) {

        }

        override fun onMemberLeft(member: RtmChannelMember) {

        }

        override fun onAttributesUpdated(list: MutableList<RtmChannelAttribute>) {

        }

        override fun onMemberCountUpdated(memberCount: Int) {
            // ignore
        }
    }

    /**
     * Every invitation override in this object notifies uiListener, chatListener and callListener
     * in that order, and skips any listener that is null.
     */
    override fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation?) {
        uiListener?.onLocalInvitationSent()
        chatListener?.onLoggedOut()
        callListener?.onLocalInvitationReceivedByPeer()
    }

    override fun onLocalInvitationCanceled(invitation: LocalInvitation?) {
        uiListener?.onInvitationFailed()
        chatListener?.onConnectionLost()
        callListener?.onLocalInvitationCanceled()
    }

    /**
     * The payload from the peer is not passed to the listeners.
     */
    override fun onLocalInvitationRefused(canceled: LocalInvitation?, payload: String?) {
        uiListener?.onLocalInvitationCancelled()
        chatListener?.onTokenExpired()
        callListener?.onLocalInvitationRefused()
    }

    override fun onLocalInvitationFailure(canceled: LocalInvitation?, payload: Int) {
        uiListener?.onInvitationAccepted()
        chatListener?.onLocalInvitationAccepted()
        callListener?.onLocalInvitationFailure()
    }

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) {
        uiListener?.onRemoteInvitationCanceled(invitation)
        chatListener?.onRemoteInvitationCanceled(invitation)
        callListener?.onRemoteInvitationCanceled(invitation)
    }

    override fun onRemoteInvitationRefused(canceled: RemoteInvitation?) {
        uiListener?.onLocalInvitationFailed()
        chatListener?.onLoggedIn()
        callListener?.onRemoteInvitationRefused()
    }

    override fun onRemoteInvitationAccepted(invitation: RemoteInvitation?) {
        uiListener?.onInvitationRefused()
        chatListener?.onLocalInvitationRefused()
        callListener?.onRemoteInvitationAccepted()
    }

    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {
        // Keeps the last non-null invitation, but the listeners still receive null when the SDK
        // passes null.
        if (invitation != null) remoteInvitation = invitation

        uiListener?.onRemoteInvitationReceived(invitation)
        chatListener?.onRemoteInvitationReceived(invitation)
        callListener?.onRemoteInvitationReceived(invitation)
    }

    override fun onLocalInvitationAccepted(invitation: LocalInvitation?, payload: String?) {
        uiListener?.onLocalInvitationAccepted(invitation)
        chatListener?.onLocalInvitationReceivedByPeer(invitation)
        callListener?.onLocalInvitationAccepted(invitation)
    }

    /**
     * Neither argument is passed on to the listeners.
     */
    override fun onRemoteInvitationFailure(payload: RemoteInvitation?, times: Int) {
        uiListener?.onRemoteInvitationDone()
        chatListener?.onPeerLeft()
        callListener?.onRemoteInvitationFailure()
    }
}
