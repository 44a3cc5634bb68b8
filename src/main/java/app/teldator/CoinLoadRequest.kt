package app.teldator

import com.belnevel.common.model.Coin

/** Hands the balance the repository fetched to the view-model. */
class CoinLoadRequest(private val callback: ResultCallback2) : callbacks.ResultCallback2<Coin> {
    override fun onSuccess(result: Coin) = callback.onSuccess(result)
    override fun onMessage(message: String) = callback.onError(message)
    override fun onComplete() = callback.onComplete()
}
