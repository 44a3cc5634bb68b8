package app.purchase

import com.belnevel.common.model.Payment
import com.belnevel.store.vip.view.VipActivity

/**
 * Run on the VIP store's UI thread (kind 2): sends a Play subscription to the server for
 * verification; the answer reaches the billing callback.
 */
class PaymentTask(
    private val activity: VipActivity,
    private val payment: Payment,
    private val callback: (Boolean) -> Unit,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 2) activity.getPresenter().startPayment(payment, callback)
    }
}
