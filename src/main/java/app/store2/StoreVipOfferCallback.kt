/*
 * Passes a StoreVipOffer result, finish and error events through to a wrapped ResultCallback2
 * unchanged and in order.
 */
package app.store2

import com.belnevel.common.model.StoreVipOffer
import app.base.ResultCallback2

class StoreVipOfferCallback(
    private val delegate: ResultCallback2<StoreVipOffer>
) : ResultCallback2<StoreVipOffer> {
    override fun onProgress(percent: Int) {
        // Progress updates are not forwarded
    }

    override fun onSuccess(result: StoreVipOffer) {
        delegate.onSuccess(result)
    }

    override fun onFinish() {
        delegate.onFinish()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

}
