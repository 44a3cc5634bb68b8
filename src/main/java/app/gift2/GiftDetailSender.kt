/*
 * Acts as a Boolean continuation. On true it marks callId as received through the repository; on
 * false it reports errorText and calls onFinished after onError.
 */
package app.gift2

import app.calls.CallStartCallback

class GiftDetailSender(
    private val repository: VideoCallRepository,
    private val callId: String,
    private val callback: CallStartCallback,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override operator fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.markCallReceived(callId, callback)
        } else {
            callback.onError(errorText)
            callback.onFinished()
        }
    }
}
