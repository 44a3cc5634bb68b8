/*
 * Wraps a CoinsCallback and relays the coin update with its subscribed flag, plus finish and error
 * events, unchanged.
 */
package app.calls

import com.belnevel.common.model.Coin

class CoinsCallbackDelegate(private val delegate: CoinsCallback) : CoinsCallback {

    override fun onCoinsUpdated(coin: Coin?, subscribed: Boolean) {
        delegate.onCoinsUpdated(coin, subscribed)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
