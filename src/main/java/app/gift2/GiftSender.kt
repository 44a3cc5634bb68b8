/*
 * Acts as a Boolean continuation that, on true, starts a verified call for userId with token and
 * count. On false it first sends onCoinsUpdated(null, false), then reports errorText and finishes.
 */
package app.gift2

import app.calls.CoinsCallback

class GiftSender(
    private val repository: VideoCallRepository,
    private val token: String,
    private val userId: String,
    private val count: Int,
    private val callback: CoinsCallback,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.startVerifiedCall(token, userId, count, callback)
        } else {
            callback.onCoinsUpdated(null, false)
            callback.onError(errorText)
            callback.onFinished()
        }
    }
}
