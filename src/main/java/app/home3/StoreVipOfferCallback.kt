/*
 * Receives the VIP offer requested by HomePresenter.showPaymentDialog and passes it, possibly
 * null, to the presenter's view; every other event is ignored.
 */
package app.home3

import app.core.ResultCallback2
import com.belnevel.common.model.StoreVipOffer

class StoreVipOfferCallback(
    private val presenter: HomePresenter
) : ResultCallback2<Any?> {
    override fun onError(message: String) {
    }

    override fun onSuccess(result: Any?) {
        val j = result as StoreVipOffer?
        presenter.view?.showVipOffer(j)

    }

    override fun onProgress(progress: Int) {
    }

    override fun onCancelled() {
    }
}
