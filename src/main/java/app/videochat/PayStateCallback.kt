/*
 * Reacts to the payment sheet's choices. It launches billing for a selected product, records a
 * pending coin purchase with its retry flag, and checks the promo code with a CoinPaymentCallback
 * bound to that code.
 */
package app.videochat

import com.android.billingclient.api.ProductDetails as Product

class PayStateCallback(private val owner: TeldaTorCallFragment) : Function5<String?, Product?, String, String, Boolean, Unit> {
    override fun invoke(tvPaymentInfo: String?, selectedProduct: Product?, tvPromocode: String, etPromocode: String, visible: Boolean) {
        if (selectedProduct != null) {
            owner.paymentManager?.launchPurchase(selectedProduct)
        }
        // Both fields are cleared first so that an earlier pending purchase never carries over.
        // They are set again only when info is present and visible is true, the pair that
        // CallCleanupCallback checks.
        owner.coinPurchasePending = null
        owner.paymentRetryPending = false
        if (tvPaymentInfo != null && visible) {
            owner.coinPurchasePending = tvPaymentInfo
            owner.paymentRetryPending = visible
        }
        if (tvPromocode != null && etPromocode != null) {
            owner.teldaTorActivity?.presenter?.checkCoupon(etPromocode, CoinPaymentCallback(owner, etPromocode))
        }
    }
}
