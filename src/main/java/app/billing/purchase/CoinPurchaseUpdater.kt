/*
 * Five-argument purchase callback. Depending on which arguments are set, it starts the billing
 * flow or saves a purchase token through the presenter, and it records a coin id and flag on the
 * activity.
 */
package app.billing.purchase

import com.android.billingclient.api.ProductDetails
import com.belnevel.store.coin.view.CoinActivity
import kotlin.jvm.internal.Lambda

class CoinPurchaseUpdater(val activity: CoinActivity) :
        Lambda<Unit>(5), Function5<String?, ProductDetails?, String?, String?, Boolean, Unit> {

    override fun invoke(clientNonce: String?, productDetails: ProductDetails?, orderId: String?, purchaseToken: String?, hasId: Boolean) {
        if (productDetails != null && orderId == null)
            activity.billing?.launchPurchase(productDetails)

        if (clientNonce == null && orderId != null && purchaseToken != null)
            activity.getPresenter().saveCoinToken(purchaseToken)

        // Token and flag are cleared on every call and set again only when a nonce arrives with
        // hasId true. CoinPurchaseConsumer reads them to choose the coin to remove.
        activity.token = null
        activity.enabled = false

        if (clientNonce != null && hasId) {
            activity.token = clientNonce
            activity.enabled = hasId
        }
    }
}
