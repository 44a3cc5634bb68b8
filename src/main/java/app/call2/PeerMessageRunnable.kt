package app.call2

import org.json.JSONObject

/**
 * A peer message of the other user during the call (RtmManager hands peer messages to
 * onLocalInvitationFailed): "call_invitation_logout" for this call's channel means the other user
 * hung up, so the call is recorded and the screen closes.
 */
class PeerMessageRunnable(private val message: String?, private val fragment: VideoCallTalkingFragment) : Runnable {
    override fun run() {
        val json = try { JSONObject(message ?: return) } catch (e: Exception) { return }
        if (json.optString("type") != "call_invitation_logout") return
        val channel = fragment.callActivity?.presenter?.getCity()
        if (json.has("rtmChannelCode") && json.optString("rtmChannelCode") != channel) return
        val activity = fragment.activity ?: return
        if (activity.isFinishing) return
        fragment.isCallRunning = false
        fragment.isCallFinished = true
        fragment.reportCallEnd()
        activity.finish()
    }
}
