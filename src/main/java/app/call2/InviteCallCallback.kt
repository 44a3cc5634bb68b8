/*
 * Handles the result of sending a call invitation. Success is logged and runs startRingtone on the
 * UI thread, which is skipped when the fragment has no activity. Failure is only logged.
 */
package app.call2

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class InviteCallCallback(private val fragment: VideoCallInvitationFragment) : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {
        ThreadUtil.logDebug(fragment.TAG, "inviteCall onSuccess: p0 $result")
        fragment.activity?.runOnUiThread(fragment::startRingtone)
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        ThreadUtil.logDebug(fragment.TAG, "inviteCall onFailure: p0 $errorInfo")
    }
}
