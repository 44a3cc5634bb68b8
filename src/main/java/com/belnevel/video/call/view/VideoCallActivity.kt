package com.belnevel.video.call.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.rtm.RtmManager
import calls.RemoteInvitationListener
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Historic
import com.belnevel.common.model.User
import com.google.gson.Gson
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import listeners.StoreListener
import org.json.JSONObject
import java.util.Locale

/**
 * The 1-to-1 call host. Started by ActivityUiKt.startVideoCall with the key_video_call_* extras
 * ("call_invitation": outgoing, sent as an RTM invitation) or by HomeActivity's invitation handler
 * with "call_received" and the invitation's JSON content (incoming: accept or refuse).
 */
class VideoCallActivity : AppCompatActivity(), RemoteInvitationListener {

    companion object {
        const val INIT_FLAG = 0
        const val DEFAULT_STATE = 0
        const val KEY_TYPE = "key_video_call_invitation_received"
    }

    @JvmField
    var storeListener: StoreListener? = null
    var isCallInvitationActive = false

    var callType: String? = null
    var user: User? = null
    var callConfig: CallConfig? = null
    var agoraIo: AgoraIo? = null
    var historic: Historic? = null
    var coinBalance = 0

    private lateinit var nameText: TextView
    private lateinit var stateText: TextView
    private lateinit var acceptButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_call)
        nameText = findViewById(R.id.txt_video_call_name)
        stateText = findViewById(R.id.txt_video_call_state)
        acceptButton = findViewById(R.id.btn_video_call_accept)
        callType = intent.getStringExtra(KEY_TYPE)
        RtmManager.callListener = this
        when (callType) {
            "call_invitation" -> startOutgoing()
            "call_received" -> showIncoming()
            else -> finish()
        }
        findViewById<View>(R.id.btn_video_call_end).setOnClickListener { endCall() }
    }

    private fun startOutgoing() {
        user = intent.getSerializableExtra("key_video_call_user") as? User
        callConfig = intent.getSerializableExtra("key_video_call_call_config") as? CallConfig
        agoraIo = intent.getSerializableExtra("key_video_call_agora_io") as? AgoraIo
        historic = intent.getSerializableExtra("key_video_call_historic") as? Historic
        nameText.text = user?.userName
        stateText.setText(R.string.calling)
        acceptButton.visibility = View.GONE
        isCallInvitationActive = true
        val invitation = RtmManager.callManager?.createLocalInvitation(user?.userId) ?: return
        val content = JSONObject()
        content.put("userName", user?.userName)
        content.put("userLanguage", Locale.getDefault().language)
        content.put("channelName", agoraIo?.channelName)
        content.put("tokenCc", agoraIo?.tokenCc)
        content.put("historicId", historic?.historicId)
        content.put("callConfig", Gson().toJson(callConfig))
        content.put(KEY_TYPE, "call_received")
        invitation.content = content.toString()
        invitation.channelId = agoraIo?.channelName
        RtmManager.localInvitation = invitation
        RtmManager.callManager?.sendLocalInvitation(invitation, NoResult())
    }

    private fun showIncoming() {
        val content = intent.getStringExtra("key_video_call_received_content")
        val json = if (content != null) JSONObject(content) else JSONObject()
        nameText.text = json.optString("userName")
        stateText.setText(R.string.incoming_call)
        acceptButton.setOnClickListener {
            RtmManager.remoteInvitation?.let { RtmManager.callManager?.acceptRemoteInvitation(it, NoResult()) }
            acceptButton.visibility = View.GONE
            stateText.text = null
        }
    }

    /** Outgoing: cancels the invitation; incoming and not yet accepted: refuses it. */
    fun endCall() {
        if (callType == "call_invitation" && isCallInvitationActive) {
            RtmManager.localInvitation?.let { RtmManager.callManager?.cancelLocalInvitation(it, NoResult()) }
        } else if (callType == "call_received" && acceptButton.visibility == View.VISIBLE) {
            RtmManager.remoteInvitation?.let { RtmManager.callManager?.refuseRemoteInvitation(it, NoResult()) }
        }
        isCallInvitationActive = false
        finish()
    }

    fun showCoinBalance(coins: Int) {
        coinBalance = coins
    }

    override fun onDestroy() {
        if (RtmManager.callListener === this) RtmManager.callListener = null
        super.onDestroy()
    }

    override fun onRtmReady() {}
    override fun onNotLoggedIn() {}
    override fun onPeerMessageReceived(message: String) {}
    override fun onChannelMessageReceived(message: String, peerId: String) {}
    override fun onLocalInvitationReceivedByPeer() {}
    override fun onLocalInvitationAccepted(invitation: LocalInvitation?) {
        runOnUiThread { isCallInvitationActive = false; stateText.text = null }
    }
    override fun onLocalInvitationRefused() { runOnUiThread { isCallInvitationActive = false; finish() } }
    override fun onLocalInvitationCanceled() { runOnUiThread { finish() } }
    override fun onLocalInvitationFailure() { runOnUiThread { isCallInvitationActive = false; finish() } }
    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {}
    override fun onRemoteInvitationAccepted() {}
    override fun onRemoteInvitationRefused() {}
    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) { runOnUiThread { finish() } }
    override fun onRemoteInvitationFailure() { runOnUiThread { finish() } }

    private class NoResult : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {}
        override fun onFailure(errorInfo: ErrorInfo) {}
    }
}
