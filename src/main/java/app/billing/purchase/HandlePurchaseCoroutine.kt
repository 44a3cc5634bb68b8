package app.billing.purchase

import app.callbacks3.ConsumeCallback
import app.camera2.TaggedDispatcher
import com.android.billingclient.api.Purchase
import com.google.common.collect.ImmutableList
import com.belnevel.common.model.Payment

/**
 * Builds a Payment from the purchase and passes it to the listener for verification. Only a
 * verified purchase leads to the consume request and the SUCCESS state.
 */
internal fun handlePurchase(purchase: Purchase, presenter: BillingManager) {
    val payment = Payment()
    // Only the first product is priced. A purchase with no products skips pricing but is still
    // verified below.
    if (purchase.products.isNotEmpty() && purchase.products.size > 0) {
        payment.paymentProductId = purchase.products[0]
        val productId = purchase.products[0]
        val queryProductDetailsParams = v3.k_2.a_2()
        val product = v3.k_2.b_2.a_2()
        product.a = productId
        product.b = "inapp"
        queryProductDetailsParams.a(ImmutableList.of(product.a()))

        presenter.client?.b0(
            v3.k_2(queryProductDetailsParams),
            TaggedDispatcher({ productDetails: v3.g_2 ->
                payment.apply {
                    // Currency and formatted price are written only from this callback. They
                    // become null when b() returns null.
                    paymentCurrencyType = productDetails.b()?.b
                    paymentPriceFormatted = productDetails.b()?.a
                }
            }, 14)
        )
    }
    payment.paymentType = "inapp"
    payment.paymentPackageName = purchase.c.optString("packageName")
    payment.paymentOrderId = purchase.c.optString("orderId")
    payment.paymentPurchaseToken = purchase.purchaseToken
    payment.paymentPurchaseState = purchase.purchaseState
    // Stored as a decimal string. A missing key gives "0".
    payment.paymentPurchaseTime = purchase.c.optLong("purchaseTime").toString()
    payment.paymentAutoRenewing = purchase.c.optBoolean("autoRenewing")
    // Defaults to true when the key is absent, while autoRenewing defaults to false.
    payment.paymentAcknowledged = purchase.c.optBoolean("acknowledged", true)
    payment.paymentOriginalJson = purchase.a
    presenter.listener?.verifyPurchase(payment) { success ->
        if (success) {
            // A null token throws inside the verify callback, so neither the consume request nor
            // SUCCESS follows.
            val purchaseToken = purchase.purchaseToken
                ?: throw IllegalArgumentException(
                    "Purchase " +
                        "token must be set"
                )
            val consumeParams = v3.e_2()
            consumeParams.a = purchaseToken

            presenter.client?.W(consumeParams, ConsumeCallback(presenter, purchase))
            presenter.handleResponseCode(
                purchase,
                0
            )
            presenter.listener?.showPaymentState(BillingManager.BillingResponseCode.SUCCESS)
        }
    }
}
