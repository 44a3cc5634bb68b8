package app.calls

import com.belnevel.common.model.Coin

/**
 * Callback for coin and call flow.
 */
interface CoinsCallback {
    /**
     * The coin may be null; subscribed is passed alongside it.
     */
    fun onCoinsUpdated(coin: Coin?, subscribed: Boolean)
    fun onFinished()
    fun onError(message: String)
}
