/*
 * Adapts a purchase result, made of a flag and two optional products, into a CoinOfferRunnable
 * that runs on the search fragment's UI thread with its offer. It runs nothing when the fragment
 * has no activity.
 */
package app.videochat

import com.android.billingclient.api.ProductDetails as Product
import com.belnevel.common.model.StoreCoinOffer

class CoinOfferPurchaseHandler(
    private val fragment: TeldaTorSearchFragment,
    private val offer: StoreCoinOffer
) : Function3<Boolean, Product?, Product?, Unit> {

    override fun invoke(purchaseDetails: Boolean, product: Product?, other: Product?) {
        fragment.currentActivity()?.runOnUiThread(
            CoinOfferRunnable(purchaseDetails, product, fragment, offer, other)
        )
    }
}
