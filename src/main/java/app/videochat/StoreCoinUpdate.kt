package app.videochat

import com.android.billingclient.api.ProductDetails
import com.belnevel.common.model.StoreCoin

/** On the UI thread with the store's products for the in-call coin sheet: the sheet lists them, or stays empty without billing. */
class StoreCoinUpdate(
    private val connected: Boolean,
    private val products: List<ProductDetails>?,
    private val owner: TeldaTorCallFragment,
    private val storeCoin: List<StoreCoin>
) : Runnable {
    override fun run() {
        owner.paymentDialogHelper?.setProgressVisible(false)
        if (connected && products != null) owner.coinPaymentAdapter.addCoins(storeCoin, products)
    }
}
