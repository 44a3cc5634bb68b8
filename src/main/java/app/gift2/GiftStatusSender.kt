/*
 * On true, saves the nullable status for callId through the repository. On false it answers
 * onSuccess(false) before calling onError with errorText and then onFinished, so the callback sees
 * a false result as well.
 */
package app.gift2

import app.calls.Callback

class GiftStatusSender(
    private val repository: VideoCallRepository,
    private val callId: String,
    private val status: String?,
    private val callback: Callback<Boolean>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override operator fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.saveCallStatus(callId, status, callback)
        } else {
            callback.onSuccess(false)
            callback.onError(errorText)
            callback.onFinished()
        }
    }
}
