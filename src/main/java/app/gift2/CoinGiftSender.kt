/*
 * Acts as a Boolean continuation: on true it fetches coins through the repository into the
 * callback, and on false it reports errorText and then finishes the callback.
 */
package app.gift2

import app.calls.Callback
import com.belnevel.common.model.Coin

class CoinGiftSender(
    private val repository: VideoCallRepository,
    private val callback: Callback<Coin>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override operator fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.fetchCoins(callback)
        } else {
            callback.onError(errorText)
            callback.onFinished()
        }
    }
}
