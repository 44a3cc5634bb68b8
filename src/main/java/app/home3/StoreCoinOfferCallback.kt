/*
 * Receives the coin offer requested by HomePresenter.restorePurchases and passes it, possibly
 * null, to the presenter's view; error, progress and cancel are ignored.
 */
package app.home3

import app.core.ResultCallback2
import com.belnevel.common.model.StoreCoinOffer

class StoreCoinOfferCallback(private val presenter: HomePresenter) : ResultCallback2<Any?> {
    override fun onError(message: String) {

    }

    override fun onSuccess(result: Any?) {
        val coinOffer = result as StoreCoinOffer?
        presenter.view?.showCoinOffer(coinOffer)
    }

    override fun onProgress(progress: Int) {
    }

    override fun onCancelled() {
    }
}
