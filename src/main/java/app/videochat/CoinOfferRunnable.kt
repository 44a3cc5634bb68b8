package app.videochat

import com.android.billingclient.api.ProductDetails
import com.belnevel.common.model.StoreCoinOffer

/**
 * On the UI thread once billing looked up the coin offer's products: the search screen's offer
 * dialog shows the offer with its price (and the old price) when the product was found; its
 * buttons go to SearchResponseHandler.
 */
class CoinOfferRunnable(
    private val found: Boolean,
    private val product: ProductDetails?,
    private val fragment: TeldaTorSearchFragment,
    private val offer: StoreCoinOffer,
    private val oldProduct: ProductDetails?
) : Runnable {
    override fun run() {
        val dialog = fragment.searchSession ?: return
        if (found && product != null) {
            dialog.showOffer(offer, product, oldProduct, SearchResponseHandler(fragment))
            dialog.dialog?.setCancelable(true)
            dialog.dialog?.show()
        }
    }
}
