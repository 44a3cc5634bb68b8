/*
 * Turns a completed Play Billing purchase into a Payment and has the listener verify it. On
 * success it consumes the purchase and reports success. The product details query runs
 * asynchronously and fills currency and price only when its callback fires. The other fields are
 * set and the Payment is passed to verifyPurchase straight away, without waiting for that query. A
 * failed verification does nothing further.
 */
package app.billing.purchase

import app.callbacks3.ConsumeCallback
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList
import com.belnevel.common.model.Payment

internal fun handlePurchase(purchase: Purchase, presenter: BillingManager) {
    val payment = Payment()
    // Only the first product id is recorded and queried. With no products, the Payment gets no
    // product id and no details query is sent.
    if (purchase.products.isNotEmpty() && purchase.products.size > 0) {
        payment.paymentProductId = purchase.products[0]
        val productId = purchase.products[0]
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        val product = QueryProductDetailsParams.Product.newBuilder()
        product.setProductId(productId)
        product.setProductType("inapp")
        queryProductDetailsParams.setProductList(ImmutableList.of(product.build()))

        // With a null client the query is skipped, so currency and price stay unset.
        presenter.client?.queryProductDetailsAsync(
            queryProductDetailsParams.build(),
            { _, list -> list.forEach { productDetails ->
                payment.apply {
                    // Currency and formatted price are written only from this callback. They
                    // become null when the product has no one-time offer.
                    paymentCurrencyType = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
                    paymentPriceFormatted = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                }
            } }
        )
    }
    payment.paymentType = "inapp"
    payment.paymentPackageName = purchase.c.optString("packageName")
    payment.paymentOrderId = purchase.c.optString("orderId")
    payment.paymentPurchaseToken = purchase.purchaseToken
    payment.paymentPurchaseState = purchase.purchaseState
    payment.paymentPurchaseTime = purchase.c.optLong("purchaseTime").toString()
    payment.paymentAutoRenewing = purchase.c.optBoolean("autoRenewing")
    payment.paymentAcknowledged = purchase.c.optBoolean("acknowledged", true)
    payment.paymentOriginalJson = purchase.a
    // The listener receives this same Payment instance, and its boolean answer decides whether the
    // purchase is consumed. A null listener means nothing is verified or consumed.
    presenter.listener?.verifyPurchase(payment) { success ->
        if (success) {
            val purchaseToken = purchase.purchaseToken
                ?: throw IllegalArgumentException(
                    "Purchase " +
                        "token must be set"
                )
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

            // Consumption starts asynchronously with ConsumeCallback. handleResponseCode with code
            // 0 and the SUCCESS state then run immediately after, without waiting for the consume
            // result.
            presenter.client?.consumeAsync(consumeParams, ConsumeCallback(presenter, purchase))
            presenter.handleResponseCode(
                purchase,
                0
            )
            presenter.listener?.showPaymentState(BillingManager.BillingResponseCode.SUCCESS)
        }
    }
}
