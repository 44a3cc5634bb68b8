/*
 * Forwards every Valuation callback unchanged to the wrapped delegate, null results included, and
 * adds no behaviour of its own.
 */
package app.valuation3

import com.belnevel.common.model.Valuation

class ValuationCallback(private val delegate: ResultCallback2<Valuation?>) : ResultCallback2<Valuation?> {
    override fun onSuccess(result: Valuation?) {
        delegate.onSuccess(result)
    }

    override fun onCancelled() {
        delegate.onCancelled()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
