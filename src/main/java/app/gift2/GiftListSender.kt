/*
 * On true, asks the repository to invite userId to a video call with the given callback; on false,
 * reports errorText and then calls onFinished.
 */
package app.gift2

import app.calls.CallCallback

class GiftListSender(
    private val repository: VideoCallRepository,
    private val userId: String,
    private val callback: CallCallback,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override operator fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.inviteToVideoCall(userId, callback)
        } else {
            callback.onError(errorText)
            callback.onFinished()
        }
    }
}
