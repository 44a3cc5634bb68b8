/*
 * Wraps a Play Billing client for one activity. It connects with a limited number of retries,
 * looks up in-app coin products, launches the purchase flow and turns billing result codes into
 * payment states for a PaymentView. Results from the purchase flow and from the owned-purchase
 * query both enter through onPurchasesUpdated, so every purchase reaches handlePurchase on an IO
 * coroutine. Callers connect through ensureConnected before they query or buy. After disconnect,
 * the client stays null, so every later call on this instance does nothing.
 */
package app.billing.purchase

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.belnevel.common.model.StoreCoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import store.ContextStore
import kotlin.concurrent.thread

class BillingManager(context: Context,
                     val activity: Activity) : PurchasesUpdatedListener {
    val tag: String = BillingManager::class.java.simpleName
    /**
     * Registers this object as the purchases listener and enables pending purchases. It is set to
     * null only by disconnect.
     */
    var client: BillingClient? = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    /**
     * Background IO scope in which each purchase is handled.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Counts reconnection attempts after the service disconnects. Only disconnect resets it, so
     * the limit covers the whole life of the object.
     */
    var retryCount: Int = 0
    /**
     * With 2, the third disconnect reports failure: retryCount goes 0→1, then 1→2, then 2 fails
     * the check and callback(false) runs.
     */
    val maxRetries: Int = 2
    /**
     * Pause in milliseconds before each reconnection attempt.
     */
    val retryDelay: Int = 5_000
    /**
     * Receives the mapped payment states; while it is null, those states are dropped.
     */
    var listener: PaymentView? = null
    /**
     * Supplies the stored user whose id is attached to a purchase. Disconnect clears it.
     */
    var storage: ContextStore? = ContextStore(context, 1)
    var ready: Boolean? = true

    /**
     * The view-facing reduction of the library's integer response codes that is passed to
     * showPaymentState.
     */
    enum class BillingResponseCode {
        SUCCESS, ERROR, CANCELED, BILLING_UNAVAILABLE, SERVICE_UNAVAILABLE, ITEM_UNAVAILABLE, SERVICE_TIMEOUT
    }

    /**
     * An OK result launches one coroutine per purchase, and an OK result with a null list does
     * nothing. Any other code goes to handleResponseCode with no purchase.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { purchase ->
                scope.launch { handlePurchase(purchase, this@BillingManager) }
            }
            else -> handleResponseCode(null, result.responseCode)
        }
    }

    /**
     * Calls back at once when the client is already ready. Otherwise it starts a connection and
     * calls back true when setup returns OK, then re-queries owned purchases so that any left
     * unconsumed are processed.
     */
    fun ensureConnected(callback: (Boolean) -> Unit) {
        if (client?.isReady == true) {
            callback(true); return
        }
        client?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    callback(true); consumeUnconsumed()
                }
            }

            override fun onBillingServiceDisconnected() {
                client?.endConnection()

                if (retryCount < maxRetries) {
                    // The same listener object is reused, so a successful retry still reaches the
                    // original callback and a further disconnect counts against the same limit.
                    val connectionListener = this
                    // retries the connection on a background thread after a pause
                    thread {
                        Thread.sleep(retryDelay.toLong())
                        retryCount++
                        client?.startConnection(connectionListener)
                    }
                } else callback(false)
            }
        })
    }

    /**
     * Ends the connection, clears the client, storage and ready flag, and resets the retry count.
     */
    fun disconnect() {
        client?.endConnection()
        client = null
        retryCount = 0
        storage = null
        ready = null
    }

    /**
     * Each coin adds its own id and, when it has a promotion, the promotion's id as well. Two
     * coins where one has a promotion therefore give three products in a single query. The
     * callback gets true only for an OK result, and gets the library's list in either case.
     */
    fun queryCoinProducts(options: List<StoreCoin>, callback: (Boolean, List<ProductDetails>?) -> Unit) {
        if (client?.isReady == false) {
            callback(false, null); return
        }
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        options.forEach {
            // The coin id is sent in its string form and queried as a one-time in-app product.
            products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.storeCoinId.toString())
                .setProductType(BillingClient.ProductType.INAPP)
                .build())
            it.storeCoinItemPromotion?.apply {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(storeCoinId.toString())
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build())
            }
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client?.queryProductDetailsAsync(params) { result, productDetailsList ->
            callback(result.responseCode == BillingClient.BillingResponseCode.OK, productDetailsList)
        }
    }

    /**
     * The single-id form of the query; only the first returned detail is passed on, or null when
     * the list is empty.
     */
    fun queryCoinProduct(option: String, callback: (Boolean, ProductDetails?) -> Unit) {
        if (client?.isReady == false) {
            callback(false, null); return
        }
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        products.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId(option)
            .setProductType(BillingClient.ProductType.INAPP)
            .build())
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client?.queryProductDetailsAsync(params) { result, productDetailsList ->
            callback(result.responseCode == BillingClient.BillingResponseCode.OK, productDetailsList.firstOrNull())
        }
    }

    /**
     * Checks the product-details feature first. A null status, which means there is no client, or
     * any answer other than OK reports ERROR and launches nothing.
     */
    fun launchPurchase(productDetails: ProductDetails) {
        val status = client?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        if (status == null || status.responseCode != BillingClient.BillingResponseCode.OK) {
            listener?.showPaymentState(BillingResponseCode.ERROR); return
        }
        // Uses the first subscription offer's token when there is one. The library leaves
        // subscription offers null for in-app products, so those products take the plain branch.
        val tokenOffer = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken

        val productParams = if (tokenOffer != null) {
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(tokenOffer)
                .build())
        } else {
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build())
        }
        val userId = storage?.getUser()?.userId
        val flowParams = if (userId != null) {
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productParams)
                .setObfuscatedAccountId(storage?.getUser()?.userId!!)
                .build()
        } else {
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productParams)
                .build()
        }
        // The outcome of the flow arrives later through onPurchasesUpdated.
        this.client?.launchBillingFlow(activity, flowParams)
    }

    /**
     * Maps a library code to a payment state for the listener. Codes not listed here, such as
     * ERROR, produce no state, and the purchase argument is never read.
     */
    fun handleResponseCode(@Suppress("UNUSED_PARAMETER") purchase: Purchase?, result: Int) {
        when (result) {
            BillingClient.BillingResponseCode.USER_CANCELED -> listener?.showPaymentState(BillingResponseCode.CANCELED)
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> listener?.showPaymentState(BillingResponseCode.SERVICE_UNAVAILABLE)
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> listener?.showPaymentState(BillingResponseCode.BILLING_UNAVAILABLE)
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> listener?.showPaymentState(BillingResponseCode.ITEM_UNAVAILABLE)
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> listener?.showPaymentState(BillingResponseCode.SERVICE_TIMEOUT)

            // owned purchases are queried again so they can be handled
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> consumeUnconsumed()
        }
    }

    /**
     * Queries owned in-app purchases and feeds the result into onPurchasesUpdated. Owned purchases
     * therefore take the same path as new ones, and a failed query is mapped like any other code.
     */
    fun consumeUnconsumed() {
        client?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, purchases -> onPurchasesUpdated(result, purchases) }
    }
}
