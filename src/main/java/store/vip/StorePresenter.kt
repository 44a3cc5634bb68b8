/*
 * Drives StoreVipView from a PaymentRepository. startPayment shows the loader and hands the
 * purchase to a PaymentCallback, which passes the result to the caller's lambda and routes errors,
 * progress and the end of the flow back to the view. showPaymentError reloads VIP slides and plans
 * through the repository's provider. The view is cleared in onDestroy, so every view call goes
 * through ?. and later callbacks do nothing.
 */
package store.vip

import app.store.vip.PaymentView
import app.store.vip.StoreVipView
import app.store2.Callback
import app.store2.PaymentRepository
import app.store2.StoreVipDelegate
import app.store2.StoreVipListener
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreVip
import com.belnevel.common.model.StoreVipSlide

class StorePresenter(private var view: StoreVipView?, private val repository: PaymentRepository) : PaymentView {

  override fun startPayment(payment: Payment, l: (Boolean) -> Unit) {
    view?.setLoading(true)
    repository.purchase(payment, PaymentCallback(l, this))
  }

    override fun showPaymentError() {
        view?.setVipVisible(true)
        view?.setLoading(true)
        repository.getProvider().fetchVips(StoreVipDelegate(object : StoreVipListener {
            override fun onLoaded(listSlide: List<StoreVipSlide>, listVips: List<StoreVip>) {
                // If either list is empty it counts as no data: the empty state replaces the VIP
                // section and the loader stops.
                if (listSlide.isEmpty() || listVips.isEmpty()) {
                    view?.showEmptyState()
                    view?.setVipVisible(false)
                    view?.setLoading(false)
                    return
                }
                view?.showVipSlides(listSlide, listVips)
                view?.setLoading(false)
            }

            override fun onError(error: String) {
                view?.showError(error)
                view?.setLoading(false)
            }

            override fun onFinish() {
            }
        }))
    }

  override fun onDestroy() {
    view = null
  }

  /**
   * This class is nested, not inner, so it reaches the view through the presenter it is given;
   * reading presenter.view on each call picks up the null set by onDestroy.
   */
  class PaymentCallback(private val onResult: (Boolean) -> Unit, private val presenter: StorePresenter) : Callback<Boolean> {

    override fun onSuccess(data: Boolean) {
      onResult(data as Boolean)
    }

    override fun onFinish() {
      presenter.view?.setLoading(false)
    }

    override fun onError(error: String) {
      presenter.view?.showError(error)
    }

    /**
     * Only status 300 affects the view; other progress values are ignored.
     */
    override fun onProgress(status: Int) {
      if (status == 300) {
        presenter.view?.showLoadingVips()
      }
    }
  }

}
