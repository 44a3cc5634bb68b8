package gift

import app.billing.purchase.CoinPurchaseConsumer
import com.belnevel.common.model.Payment
import com.belnevel.store.coin.view.CoinActivity

/**
 * Run on the coin store's UI thread (kind 1): sends a Play purchase to the server for verification;
 * the answer reaches the billing callback, then the balance is read again.
 */
class PurchaseVerifier(
    private val activity: CoinActivity,
    private val payment: Payment,
    private val callback: (Boolean) -> Unit,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 1) activity.getPresenter().pay(payment, CoinPurchaseConsumer(callback, activity))
    }
}
