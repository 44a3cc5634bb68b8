/*
 * Acts as a Boolean continuation for filing a complaint. On true it passes token, complaintType
 * and comment to saveComplaint with the callback; on false it sends errorText to onError and then
 * calls onFinished.
 */
package app.gift2

import app.calls.Callback

class GiftCountSender(
    private val repository: VideoCallRepository,
    private val token: String,
    private val complaintType: Int,
    private val comment: String,
    private val callback: Callback<Boolean>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override operator fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.saveComplaint(token, complaintType, comment, callback)
        } else {
            callback.onError(errorText)
            callback.onFinished()
        }
    }
}
