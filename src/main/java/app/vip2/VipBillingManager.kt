package app.vip2

import android.app.Activity
import android.content.Context
import cache.ContextCacheBase
import com.android.billingclient.api.Purchase
import com.google.common.collect.ImmutableList
import com.belnevel.common.model.Payment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.permission2.ContextHolder
import kotlin.concurrent.thread

/**
 * Links billing callbacks to a PaymentView. It connects with limited retries, launches
 * subscription purchases and reports each outcome as a PurchaseStatus.
 */
class VipBillingManager(
        context: Context?,
        private val activity: Activity
    ) : v3.j_2 {
    enum class PurchaseStatus {
        SUCCESS, ERROR, CANCELED,
        BILLING_UNAVAILABLE,
        SERVICE_UNAVAILABLE,
        ITEM_UNAVAILABLE,
        SERVICE_TIMEOUT
    }

    private val logTag = VipBillingManager::class.java.simpleName
    private var userStore: ContextCacheBase? = ContextHolder(context)
    private val scope = CoroutineScope(pp.f0_2.b)
    /**
     * Shared by every connect call. With maxRetries 2 and 5000 ms, there are at most two delayed
     * reconnects, each about 5 s apart.
     */
    private var retryCount = 0
    private val maxRetries = 2
    private val retryDelayMs = 5000
    private var reconnectEnabled: Boolean? = true
    private var billingClient: v3.a_2? = v3.a_2(true, context, this)
    var listener: PaymentView? = null

    /**
     * Code 0 with purchases handles each purchase in its own coroutine. Code 0 with null purchases
     * does nothing. Any other code goes to handleResponseCode with no purchase.
     */
    override fun a(billingResult: v3.d_2, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.a
        when (responseCode) {
            0 -> if (purchases != null) {
                for (purchase in purchases) scope.launch {
                    val payment = Payment()
                    when {
                        // Only the first product id is used, and it is queried as a subscription.
                        purchase.a().isNotEmpty() && purchase.a().size > 0 -> {
                            payment.paymentProductId = purchase.a()[0]
                            val productId: String = purchase.a()[0]
                            // fills in the price once the product details arrive
                            val onProductDetails: (v3.g_2) -> Unit = { productDetails ->
                                payment.paymentCurrencyType = productDetails.b()?.b
                                payment.paymentPriceFormatted = productDetails.b()?.a
                            }
                            val product = v3.k_2.b_2.a_2().apply {
                                a = productId
                                b = "subs"
                            }.a()
                            val productDetailsParams = v3.k_2(v3.k_2.a_2().apply {
                                a(ImmutableList.of(product))
                            })
                            billingClient?.b0(productDetailsParams) { _, productDetailsList ->
                                for (productDetails in productDetailsList) onProductDetails(productDetails)
                            }
                        }
                    }
                    // The type is fixed to subs. The other fields come from the purchase JSON, and
                    // acknowledged defaults to true when absent.
                    payment.paymentType = "subs"
                    payment.paymentPackageName = purchase.c.optString("packageName")
                    payment.paymentOrderId = purchase.c.optString("orderId")
                    payment.paymentPurchaseToken = purchase.c()
                    payment.paymentPurchaseState = purchase.b()
                    payment.paymentPurchaseTime = purchase.c.optLong("purchaseTime").toString()
                    payment.paymentAutoRenewing = purchase.c.optBoolean("autoRenewing")
                    payment.paymentAcknowledged = purchase.c.optBoolean("acknowledged", true)
                    payment.paymentOriginalJson = purchase.a
                    // W and SUCCESS run only after the listener returns true. A false result
                    // reports nothing.
                    listener?.verifyPurchase(payment) { verified ->
                        if (verified) {
                            // A null token throws inside the coroutine instead of skipping the
                            // purchase.
                            val purchaseToken = purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
                            val acknowledgePurchaseParams = v3.e_2().apply {
                                a = purchaseToken
                            }
                            billingClient?.W(acknowledgePurchaseParams) { }
                            // Code 0 reaches the purchase-state branch, which reports no status.
                            handleResponseCode(purchase, 0)
                            listener?.onPurchaseStatus(PurchaseStatus.SUCCESS)
                        }
                    }
                }
            }
            else -> handleResponseCode(null, responseCode)
        }
    }

    fun connect(callback: (Boolean) -> Unit) {
        when {
            // When Z() is already true, setup is skipped and true is reported at once.
            billingClient?.Z() == true -> callback(true)
            else -> billingClient?.d0(object : v3.b_2 {
                override fun a(billingResult: v3.d_2) {
                    when {
                        // The callback runs first, then active subscriptions are queried again.
                        billingResult.a == 0 -> {
                            callback(true)
                            queryActivePurchases()
                        }
                    }
                }

                // Calls X(), then retries on a background thread after retryDelayMs while retries
                // remain. Once they run out, it reports false.
                override fun b() {
                    billingClient?.X()
                    when {
                        // waits, then reconnects while retries remain
                        (retryCount < maxRetries) -> thread {
                            try {
                                Thread.sleep(retryDelayMs.toLong())
                                when {
                                    reconnectEnabled == true -> {
                                        // Counted only while reconnectEnabled is true. The
                                        // reconnect passes this same listener again.
                                        retryCount++
                                        when {
                                            (billingClient == null) ||
                                                    (billingClient?.Z() == false) ->
                                                        billingClient?.d0(this)
                                        }
                                    }
                                }
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                        else -> callback(false)
                    }
                }
            })
        }
    }

    fun launchBillingFlow(productDetails: v3.g_2) {
        val billingResult = billingClient?.Y()
        when {
            // Any other result, including a null client, reports ERROR.
            billingResult?.a == 0 -> {
                // Uses the first offer's token when one exists. Otherwise the params carry only
                // the product details.
                val offerToken = (productDetails.i?.firstOrNull() as v3.g_2.d_2?)?.b
                val productDetailsParamsList = offerToken?.let {
                    listOf(
                        v3.c_2.b_2.a_2().apply {
                            b(productDetails)
                            b = it
                        }.a()
                    )
                } ?: listOf(
                    v3.c_2.b_2.a_2().apply { b(productDetails) }.a()
                )
                billingClient?.a0(activity, v3.c_2.a_2().apply {
                    b(productDetailsParamsList)
                    when {
                        // The stored user id is attached to the flow params only when one is
                        // present.
                        userStore?.getUser()?.userId != null ->
                            a = userStore?.getUser()?.userId!!
                    }
                }.a())
            } else -> listener?.onPurchaseStatus(PurchaseStatus.ERROR)
        }
    }

    fun handleResponseCode(purchase: Purchase?, responseCode: Int) {
        // Only codes 1, 2, 3, 4 and -3 report a status. Code 7 queries again, while 0, 8 and
        // unlisted codes report nothing.
        when (responseCode) {
            0 -> when (purchase?.b()) {
                Purchase.PurchaseState.PURCHASED -> {

                }
                Purchase.PurchaseState.PENDING -> {

                }
                else -> {

                }
            }
            1 -> listener?.onPurchaseStatus(
                PurchaseStatus.CANCELED
            )
            2 -> listener?.onPurchaseStatus(
                PurchaseStatus.SERVICE_UNAVAILABLE
            )
            3 -> listener?.onPurchaseStatus(
                PurchaseStatus.BILLING_UNAVAILABLE
            )
            4 -> listener?.onPurchaseStatus(
                PurchaseStatus.ITEM_UNAVAILABLE
            )
            // item already owned
            7 -> {
                queryActivePurchases()
            }
            8 -> {

            }
            -3 -> listener?.onPurchaseStatus(
                PurchaseStatus.SERVICE_TIMEOUT
            )
            else -> {

            }
        }
    }

    fun queryActivePurchases() {
        // Both callback arguments are discarded, so this reports nothing to the listener.
        billingClient?.c0(v3.l_2(v3.l_2.a_2().apply {
            a = "subs"
        })) { _, _ ->

        }
    }
}
