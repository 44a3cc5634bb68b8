/*
 * Handles the answer to a call invitation. A refusal restarts the search. An acceptance either
 * falls back to the random intro, or reports the acceptance to the peer over RTM and then picks
 * the intro or the result screen. The presenter fields are read once up front and compared as
 * plain values.
 */
package app.videochat

import com.belnevel.video.random.view.TeldaTorActivity
import utils.ReportData
import app.rtm.RtmManager

class CallInviteAcceptAction(private val controller: TeldaTorSearchFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            val activity: TeldaTorActivity? = controller.teldaTorActivity
            val channelDesc = activity?.presenter?.channel
            val statusDesc = activity?.presenter?.status
            val locale = activity?.presenter?.locale
            val status = activity?.presenter?.status
            val userId = activity?.presenter?.channel
            // Neither side of the invitation matches this channel
            if (status != userId && activity?.presenter?.locale != userId) {
                controller.callback?.showRandomIntro()
                return
            }
            // ReportData serves as a shared builder: fields are put, serialized through its json
            // when sent, then reset after sending.
            ReportData.put("type", "call_invitation_accept")
            ReportData.put("rtmChannelCode", activity?.presenter?.userId)
            // The message is sent only when the activity, presenter and name are all present.
            val peerName = activity?.presenter?.name
            if (peerName != null) RtmManager.sendPeerMessage(peerName, ReportData.json.toString())
            ReportData.reset()
            // The intro is chosen when the channel equals one side and the other side is an empty
            // string. For example, channel equal to status with an empty locale gives the intro,
            // while a non-empty locale leads to the result screen.
            if ((channelDesc == statusDesc && locale?.isEmpty() == true) ||
                (channelDesc == locale && statusDesc?.isEmpty() == true)
            ) {
                controller.callback?.showRandomIntro()
            } else {
                controller.callback?.showRandomResult()
            }
        } else {
            controller.callback?.startSearch()
        }
    }
}
