package app.call2

import androidx.activity.result.ActivityResultCallback

/**
 * The camera and audio permission answer asked for when the received call is accepted: once both
 * are granted the grant is recorded and the call is accepted. The int is the dispatch tag the
 * fragment passes.
 */
class ActivityResultLambda(private val fragment: VideoCallInvitationFragment, private val tag: Int) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.isEmpty() || !result.values.all { it }) return
        fragment.presenter.stopCall()
        if (fragment.videoCallActivity?.callType == "call_received") fragment.acceptIncomingInvitation()
    }
}
