/*
 * Wraps a Google Play BillingClient for subscription purchases and reports outcomes to a
 * PaymentView listener. connect opens the client connection and retries a limited number of times
 * after a disconnect. launchBillingFlow checks subscription support and starts the purchase for
 * one product. Results arrive in onPurchasesUpdated, where each purchase becomes a Payment on an
 * IO coroutine and goes to the listener for verification. A purchase is acknowledged and reported
 * as SUCCESS only once it is verified. Other response codes go to handleResponseCode, which maps
 * them to PurchaseStatus values.
 */
package app.vip2

import android.app.Activity
import android.content.Context
import cache.ContextCacheBase
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.belnevel.common.model.Payment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.permission2.ContextHolder
import kotlin.concurrent.thread

class VipBillingManager(
        context: Context,
        private val activity: Activity
    ) : PurchasesUpdatedListener {
    /**
     * Statuses sent to the listener: SUCCESS comes from a verified purchase, ERROR from
     * launchBillingFlow, and the others from handleResponseCode's code mapping.
     */
    enum class PurchaseStatus {
        SUCCESS, ERROR, CANCELED,
        BILLING_UNAVAILABLE,
        SERVICE_UNAVAILABLE,
        ITEM_UNAVAILABLE,
        SERVICE_TIMEOUT,
        NONE, UNAVAILABLE, FEATURE_NOT_AVAILABLE, SERVICE_DISCONNECTED, NO_INTERNET
    }

    private val logTag = VipBillingManager::class.java.simpleName
    /**
     * Read only in launchBillingFlow, to attach the stored user id to the purchase.
     */
    private var userStore: ContextCacheBase? = ContextHolder(context)
    /**
     * Each purchase gets a coroutine on the IO dispatcher, so verifyPurchase is called off the
     * main thread.
     */
    private val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.IO)
    /**
     * Counts reconnect attempts for the manager's whole life, since it is only ever incremented.
     * With maxRetries 2 and retryDelayMs 5000, at most two reconnects are tried, each 5 s after a
     * disconnect, and the third disconnect gets callback(false).
     */
    private var retryCount = 0
    private val maxRetries = 2
    private val retryDelayMs = 5000
    /**
     * Checked after each retry delay, and only a true value lets the reconnect go ahead.
     */
    private var reconnectEnabled: Boolean? = true
    /**
     * Built with this object as the purchases listener, so purchase results are delivered to
     * onPurchasesUpdated. Pending purchases are enabled.
     */
    var billingClient: BillingClient? = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    /**
     * While this is null, purchases are still converted to Payments but never verified,
     * acknowledged or reported.
     */
    var listener: PaymentView? = null

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        // Only code 0 with a non-null list is processed. A null list under code 0 is dropped, and
        // every other code goes to handleResponseCode with no purchase.
        when (responseCode) {
            0 -> if (purchases != null) {
                // One coroutine per purchase, so several purchases may be verified concurrently
                // and in any order.
                for (purchase in purchases) scope.launch {
                    val payment = Payment()
                    when {
                        // When a() has entries, its first entry becomes paymentProductId and is
                        // looked up as a subscription product to fill the price fields.
                        purchase.a().isNotEmpty() && purchase.a().size > 0 -> {
                            payment.paymentProductId = purchase.a()[0]
                            val productId: String = purchase.a()[0]
                            // fills in the price once the product details arrive
                            val onProductDetails: (ProductDetails) -> Unit = { productDetails ->
                                payment.paymentCurrencyType = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
                                payment.paymentPriceFormatted = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases()?.phases()?.firstOrNull()?.formattedPrice()
                            }
                            val product = QueryProductDetailsParams.Product.newBuilder().apply {
                                setProductId(productId)
                                setProductType("subs")
                            }.build()
                            val productDetailsParams = QueryProductDetailsParams.newBuilder().apply {
                                setProductList(ImmutableList.of(product))
                            }.build()
                            // Each returned detail goes to onProductDetails, which takes the
                            // currency from the one-time offer and the formatted price from the
                            // first phase of the first subscription offer.
                            billingClient?.queryProductDetailsAsync(productDetailsParams) { _, productDetailsList ->
                                for (productDetails in productDetailsList) onProductDetails(productDetails)
                            }
                        }
                    }
                    // The remaining fields come from optString, optLong and optBoolean lookups on
                    // purchase.c, and acknowledged uses true as its fallback.
                    payment.paymentType = "subs"
                    payment.paymentPackageName = purchase.c.optString("packageName")
                    payment.paymentOrderId = purchase.c.optString("orderId")
                    payment.paymentPurchaseToken = purchase.c()
                    payment.paymentPurchaseState = purchase.b()
                    // Stored as the decimal string of the long, so 12345 becomes "12345".
                    payment.paymentPurchaseTime = purchase.c.optLong("purchaseTime").toString()
                    payment.paymentAutoRenewing = purchase.c.optBoolean("autoRenewing")
                    payment.paymentAcknowledged = purchase.c.optBoolean("acknowledged", true)
                    payment.paymentOriginalJson = purchase.a
                    // Acknowledgement waits for the listener's verdict. A false verdict leaves the
                    // purchase unacknowledged and sends no status.
                    listener?.verifyPurchase(payment) { verified ->
                        if (verified) {
                            // A null token throws inside the verification callback before anything
                            // is acknowledged.
                            val purchaseToken = purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().apply {
                                setPurchaseToken(purchaseToken)
                            }.build()
                            // SUCCESS is reported as soon as the acknowledge request is sent,
                            // without waiting for its result.
                            billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
                            // With code 0, handleResponseCode only branches on the purchase state
                            // and sends no status itself.
                            handleResponseCode(purchase, 0)
                            listener?.onPurchaseStatus(PurchaseStatus.SUCCESS)
                        }
                    }
                }
            }
            else -> handleResponseCode(null, responseCode)
        }
    }

    /**
     * Calls back true at once when the client is ready. Otherwise it starts a connection, calls
     * back true on setup code 0 and then queries active purchases. Any other setup code produces
     * no callback.
     */
    fun connect(callback: (Boolean) -> Unit) {
        when {
            billingClient?.isReady == true -> callback(true)
            else -> billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    when {
                        billingResult.responseCode == 0 -> {
                            callback(true)
                            queryActivePurchases()
                        }
                    }
                }

                // Ends the client, then waits retryDelayMs on a new thread and reconnects with
                // this same listener. A later successful setup therefore calls the same callback
                // with true again.
                override fun onBillingServiceDisconnected() {
                    billingClient?.endConnection()
                    when {
                        // waits, then reconnects while retries remain
                        (retryCount < maxRetries) -> thread {
                            try {
                                Thread.sleep(retryDelayMs.toLong())
                                when {
                                    reconnectEnabled == true -> {
                                        // Counted only when a reconnect gets past the
                                        // reconnectEnabled check.
                                        retryCount++
                                        when {
                                            (billingClient == null) ||
                                                    (billingClient?.isReady == false) ->
                                                        billingClient?.startConnection(this)
                                        }
                                    }
                                }
                            } catch (e: InterruptedException) {
                                // An interrupted wait is only logged, and it neither reconnects
                                // nor calls the callback.
                                e.printStackTrace()
                            }
                        }
                        else -> callback(false)
                    }
                }
            })
        }
    }

    /**
     * Starts the purchase screen for one product when subscriptions are supported. Otherwise, or
     * when billingClient is null, it reports ERROR.
     */
    fun launchBillingFlow(productDetails: ProductDetails) {
        val billingResult = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        when {
            billingResult?.responseCode == 0 -> {
                // Uses the first subscription offer's token when there is one. Without an offer,
                // the product is launched with no offer token.
                val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                val productDetailsParamsList = offerToken?.let {
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                            setProductDetails(productDetails)
                            setOfferToken(it)
                        }.build()
                    )
                } ?: listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().apply { setProductDetails(productDetails) }.build()
                )
                billingClient?.launchBillingFlow(activity, BillingFlowParams.newBuilder().apply {
                    setProductDetailsParamsList(productDetailsParamsList)
                    when {
                        // The stored user's id is attached to the flow only when one is present.
                        userStore?.getUser()?.userId != null ->
                            setObfuscatedAccountId(userStore?.getUser()?.userId!!)
                    }
                }.build())
            } else -> listener?.onPurchaseStatus(PurchaseStatus.ERROR)
        }
    }

    /**
     * Maps a response code to a listener status: 1, 2, 3, 4 and -3 send CANCELED,
     * SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE and SERVICE_TIMEOUT. Code 7
     * re-queries purchases, and 0, 8 and any other code send nothing.
     */
    fun handleResponseCode(purchase: Purchase?, responseCode: Int) {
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
                // Refreshes owned subscriptions instead of reporting a status to the listener.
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

    /**
     * Asks the client for purchases of type "subs". It is called after a successful connection and
     * on response code 7.
     */
    fun queryActivePurchases() {
        billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().apply {
            setProductType("subs")
        }.build()) { _, _ ->

        }
    }
}
