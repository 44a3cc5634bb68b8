package app.videochat

import android.view.View
import com.android.billingclient.api.ProductDetails

/**
 * On the UI thread when the random call's coins run low and the in-call coin product was found:
 * the payment countdown shows for [amount] seconds while the product can be bought.
 */
class PaymentProductTask(private val owner: TeldaTorCallFragment, private val amount: Int, private val product: ProductDetails) : Runnable {
    override fun run() {
        if (owner.activity?.isFinishing == true) return
        owner.binding?.teldaTorProgressPayment?.b?.visibility = View.VISIBLE
        owner.paymentTimer?.cancel()
        owner.paymentTimer = ProgressCountdownTimer(owner, amount * 1000L).apply { start() }
        owner.coinPurchasePending = product.productId
    }
}
