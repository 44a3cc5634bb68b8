/*
 * Wraps a Callback<Coin> and relays each success, finish and error event to it with unchanged
 * arguments.
 */
package app.calls

import com.belnevel.common.model.Coin

class CoinCallbackDelegate(private val delegate: Callback<Coin>) : Callback<Coin> {

    override fun onSuccess(data: Coin) {
        delegate.onSuccess(data)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
