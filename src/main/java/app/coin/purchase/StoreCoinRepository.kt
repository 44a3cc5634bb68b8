/*
 * Wraps the coin store's remote calls. Each method builds a map body keyed by the cached user id,
 * sends it asynchronously through the ApiService from l_2.N().b() with the inherited headers, and
 * reports through a callback. In the four store methods a decoded body goes to onSuccess, a body
 * message also goes to onError, and onComplete closes the exchange. A missing body with an error
 * body goes to the inherited makeCallback, and its lambda either reissues the same method with the
 * same arguments or asks retryWithRefresh first. Network failures skip renewal and report a
 * prefixed message, and saveCoin refuses writes.
 */
package app.coin.purchase

import androidx.activity.l_2
import app.coins2.CoinStore
import app.coins2.Callback as CoinsCallback
import app.network.ApiService
import app.video.Callback
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.base.ResultCallback2
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Payment
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.StoreCoin
import com.belnevel.common.model.StoreCoinOffer
import com.belnevel.common.model.Token
import retrofit2.Call
import retrofit2.Callback as NetworkCallback
import retrofit2.Response

/**
 * localCache is both kept as a private property and passed to BaseCoinRepository, and userId is
 * read each time a body is built, so a retried request sends the id that is current at retry time.
 */
class StoreCoinRepository(private val localCache: LocalCache) : BaseCoinRepository(localCache), CoinStore {

    /**
     * where is sent unchanged under the "where" key with no range check here, and onSuccess may
     * receive null when the response has no data or no offer.
     */
    fun fetchStoreCoinOffer(where: Int, callback: ResultCallback2<StoreCoinOffer?>) {
        val body = HashMap<String, Any?>()
        body["user_id"] = localCache.userId
        body["where"] = where
        val apiService = l_2.N().b()
        val call = (apiService as ApiService).getCoinProductOffer(getHeaders(), body)
        // enqueue does not block the caller, and the thread that runs onResponse and onFailure
        // depends on how Retrofit is set up, so callers should not assume it is their own.
        call.enqueue(object : NetworkCallback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val responseData = response.body()
                // Retrofit leaves body() null for non-2xx responses and puts the payload in
                // errorBody(), so only then is renewal attempted; when errorBody() is also null
                // the handler returns without calling the callback.
                if (responseData == null) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val responseError = ResponseError(errorBody)
                        // Repeat the request once the token is renewed; otherwise offer a retry before reporting the error
                        makeCallback(responseError) { tryRenew: Boolean, message: String, token: Token? ->
                            if (tryRenew && token != null) {
                                fetchStoreCoinOffer(where, callback)
                            } else {
                                retryWithRefresh { retry: Boolean ->
                                    if (retry) {
                                        // Re-entering the method rebuilds the body and sends a new
                                        // call with the same callback, so this attempt never calls
                                        // onComplete itself and at most one onComplete comes from
                                        // whichever attempt finally ends.
                                        fetchStoreCoinOffer(where, callback)
                                    } else {
                                        // The message here is the one handed to the lambda by
                                        // makeCallback, reported in the same error-then-complete
                                        // order as the success path.
                                        callback.onError(message)
                                        callback.onComplete()
                                    }
                                }
                            }
                        }
                    }
                    return
                }
                // Example: a body holding an offer and message "x" yields onSuccess(offer),
                // onError("x"), onComplete() in that order, so an error text does not cancel the
                // success.
                callback.onSuccess(responseData.data?.storeCoinOffer)
                val message = responseData.message
                if (message != null) callback.onError(message)
                callback.onComplete()
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Failures bypass token renewal, and since t.message can be null the text may end
                // in ": null".
                callback.onError("Store coin offer error internal: " + t.message)
                callback.onComplete()
            }
        })
    }

    /**
     * Unlike fetchStoreCoinOffer, the body carries only user_id.
     */
    fun fetchStoreCoins(callback: CoinsCallback<List<StoreCoin>>) {
        val body = HashMap<String, Any?>()
        body["user_id"] = localCache.userId
        val apiService = l_2.N().b()
        val call = (apiService as ApiService).getCoinProducts(getHeaders(), body)
        call.enqueue(object : NetworkCallback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val responseData = response.body()
                if (responseData == null) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val responseError = ResponseError(errorBody)
                        makeCallback(responseError) { tryRenew: Boolean, message: String, token: Token? ->
                            if (tryRenew && token != null) {
                                fetchStoreCoins(callback)
                            } else {
                                retryWithRefresh { retry: Boolean ->
                                    if (retry) {
                                        fetchStoreCoins(callback)
                                    } else {
                                        callback.onError(message)
                                        callback.onComplete()
                                    }
                                }
                            }
                        }
                    }
                    return
                }
                // Copying into a fresh ArrayList means onSuccess always gets a non-null list, and
                // a response without data or storeCoins yields an empty list rather than an error.
                val storeCoins: MutableList<StoreCoin> = ArrayList()
                responseData.data?.storeCoins?.forEach { storeCoins.add(it) }
                callback.onSuccess(storeCoins)
                val message = responseData.message
                if (message != null) callback.onError(message)
                callback.onComplete()
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Store fetch store coins products error internal: " + t.message)
                callback.onComplete()
            }
        })
    }

    /**
     * A null payment is not rejected, and the request is still sent with default field values.
     */
    fun savePayment(payment: Payment?, callback: CoinsCallback<Boolean>) {
        val body = HashMap<String, Any?>()
        body["user_id"] = localCache.userId
        // String concatenation turns any value v into v.toString() and a null property or null
        // payment into the text "null". For example, a null paymentOrderId is sent as "null".
        body["payment_product_id"] = "" + payment?.paymentProductId
        body["payment_package_name"] = "" + payment?.paymentPackageName
        body["payment_order_id"] = "" + payment?.paymentOrderId
        body["payment_purchase_token"] = "" + payment?.paymentPurchaseToken
        body["payment_purchase_state"] = "" + payment?.paymentPurchaseState
        body["payment_currency_type"] = "" + payment?.paymentCurrencyType
        body["payment_price_formatted"] = "" + payment?.paymentPriceFormatted
        body["payment_purchase_time"] = "" + payment?.paymentPurchaseTime
        // The two boolean fields stay booleans and fall back to false when payment or the property
        // is null, unlike the string fields around them.
        body["payment_auto_renewing"] = payment?.paymentAutoRenewing ?: false
        body["payment_acknowledged"] = payment?.paymentAcknowledged ?: false
        body["payment_original_json"] = "" + payment?.paymentOriginalJson
        val apiService = l_2.N().b()
        val call = (apiService as ApiService).getCoinPaymentProduct(getHeaders(), body)
        call.enqueue(object : NetworkCallback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val responseData = response.body()
                if (responseData == null) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val responseError = ResponseError(errorBody)
                        makeCallback(responseError) { tryRenew: Boolean, message: String, token: Token? ->
                            if (tryRenew && token != null) {
                                savePayment(payment, callback)
                            } else {
                                retryWithRefresh { retry: Boolean ->
                                    if (retry) {
                                        savePayment(payment, callback)
                                    } else {
                                        callback.onError(message)
                                        callback.onComplete()
                                    }
                                }
                            }
                        }
                    }
                    return
                }
                // success == true maps both false and a missing flag to onSuccess(false), so a
                // refused save reaches the caller through onSuccess, not onError.
                callback.onSuccess(responseData.success == true)
                val message = responseData.message
                if (message != null) callback.onError(message)
                callback.onComplete()
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Store save store coin product error internal: " + t.message)
                callback.onComplete()
            }
        })
    }

    /**
     * storeCoinToken is sent as given, and an empty token is not checked before the call.
     */
    fun saveFreeProduct(storeCoinToken: String, callback: CoinsCallback<Boolean>) {
        val body = HashMap<String, Any?>()
        body["user_id"] = localCache.userId
        body["store_coin_token"] = storeCoinToken
        val apiService = l_2.N().b()
        val call = (apiService as ApiService).getFreeCoinPaymentProduct(getHeaders(), body)
        call.enqueue(object : NetworkCallback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val responseData = response.body()
                if (responseData == null) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val responseError = ResponseError(errorBody)
                        makeCallback(responseError) { tryRenew: Boolean, message: String, token: Token? ->
                            if (tryRenew && token != null) {
                                saveFreeProduct(storeCoinToken, callback)
                            } else {
                                retryWithRefresh { retry: Boolean ->
                                    if (retry) {
                                        saveFreeProduct(storeCoinToken, callback)
                                    } else {
                                        callback.onError(message)
                                        callback.onComplete()
                                    }
                                }
                            }
                        }
                    }
                    return
                }
                // As in savePayment, a null success flag is reported as false.
                callback.onSuccess(responseData.success == true)
                val message = responseData.message
                if (message != null) callback.onError(message)
                callback.onComplete()
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Store save store coin product free error internal: " + t.message)
                callback.onComplete()
            }
        })
    }

    /**
     * Always throws, so this repository can read coins through loadCoins but cannot store them
     * through CoinStore.
     */
    override fun saveCoin(coin: Coin) {
        throw UnsupportedOperationException()
    }

    /**
     * Takes the Callback type imported from app.video rather than the coins one, and its
     * completion rule differs from the four store methods.
     */
    public override fun loadCoins(callback: Callback<Coin>) {
        val body = HashMap<String, Any?>()
        body["user_id"] = localCache.userId
        val service = l_2.N().b()
        val call = (service as ApiService).getCoins(getHeaders(), body)
        call.enqueue(object : NetworkCallback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val responseData = response.body()
                if (responseData == null) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val responseError = ResponseError(errorBody)
                        makeCallback(responseError) { tryRenew: Boolean, message: String, token: Token? ->
                            if (tryRenew && token != null) {
                                loadCoins(callback)
                            } else {
                                retryWithRefresh { retry: Boolean ->
                                    if (retry) {
                                        loadCoins(callback)
                                    } else {
                                        callback.onError(message)
                                        callback.onComplete()
                                    }
                                }
                            }
                        }
                    }
                    return
                }
                // A present coin ends the call with onSuccess and onComplete and ignores any
                // message; only without a coin is the message reported, e.g. coin null and message
                // "m" gives onError("m") then onComplete(), and a body with neither gives
                // onComplete alone.
                val coin = responseData.data?.coin
                if (coin != null) {
                    callback.onSuccess(coin)
                    callback.onComplete()
                    return
                }
                val message = responseData.message
                if (message != null) callback.onError(message)
                callback.onComplete()
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Failures use their own prefix and make no renewal attempt, as in the other
                // methods.
                callback.onError("Video cs erro internal: " + t.message)
                callback.onComplete()
            }
        })
    }
}
