package app.teldator

import com.belnevel.common.model.Coin

/** Hands a coin check's answer from the repository to the view-model: the server's message counts as its error text. */
open class GenderSearchRequest(private val callback: CoinCallback) : callbacks.CoinCallback {
    override fun onCoinResult(coin: Coin?, success: Boolean) = callback.onSuccess(coin, success)
    override fun onMessage(message: String) = callback.onError(message)
    override fun onComplete() = callback.onComplete()
}
