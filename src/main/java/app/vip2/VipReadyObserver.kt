/*
 * On a true ready signal, asks the presenter to show the payment error on the UI thread.
 */
package app.vip2

import com.belnevel.store.vip.view.VipActivity

class VipReadyObserver(private val activity: VipActivity) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        when (ready) {
            true -> activity.runOnUiThread { activity.getPresenter().showPaymentError() }
            false -> {}
        }
    }
}
