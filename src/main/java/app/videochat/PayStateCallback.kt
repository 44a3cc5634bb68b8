package app.videochat

import billing.Product

class PayStateCallback(private val owner: TeldaTorCallFragment) : Function5<String?, Product?, String?, String?, Boolean, Unit> {
    override fun invoke(tvPaymentInfo: String?, selectedProduct: Product?, tvPromocode: String?, etPromocode: String?, visible: Boolean) {
        if (selectedProduct != null) {
            owner.paymentManager?.launchPurchase(selectedProduct)
        }
        // The pending message is cleared on every call. It is kept only when the text is non-null
        // and visible is true.
        owner.pendingMessage = null
        owner.pendingMessageEnabled = false
        if (tvPaymentInfo != null && visible) {
            owner.pendingMessage = tvPaymentInfo
            owner.pendingMessageEnabled = visible
        }
        // The coupon check runs only when both promo fields are present. The entered code becomes
        // the removal token.
        if (tvPromocode != null && etPromocode != null) {
            owner.teldaTorActivity?.presenter?.checkCoupon(etPromocode, CoinPaymentCallback(owner, etPromocode))
        }
    }
}
