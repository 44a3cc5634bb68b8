/*
 * Requests VIP products, a VIP offer and payment saving through ApiService. Each request sends a
 * parameter map holding the cached user id, along with the headers from getHeaders. Each request
 * has its own nested retrofit callback. A parsed body goes to the caller, followed by any message
 * as an error and then onFinish. An error body goes to makeCallback with a three-argument
 * continuation. That continuation repeats the original request on success with a non-null token;
 * otherwise it hands retry a one-argument handler that either repeats the request or reports the
 * failure.
 */
package app.vip

import com.belnevel.common.model.Payment
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.StoreVip
import com.belnevel.common.model.StoreVipOffer
import com.belnevel.common.model.StoreVipSlide
import com.belnevel.common.model.Token
import app.network.ApiService
import kotlin.jvm.internal.Lambda
import app.store2.ApiProvider
import app.store2.Callback
import app.store2.StoreVipListener
import retrofit2.Call
import retrofit2.Response
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.base.ResultCallback2

/**
 * getHeaders, makeCallback and retry come from BaseCoinRepository, which receives the same cache.
 */
class VipRepository(vipCacheLocal: LocalCache) : BaseCoinRepository(vipCacheLocal), ApiProvider {

    /**
     * This is the cache the base class gets, and it is read for the user id on every request.
     */
    private val vipCache: LocalCache = vipCacheLocal

    /**
     * where is sent unchanged and is also kept by FetchOfferCallback, so any retry repeats the
     * same query.
     */
    fun fetchVipOffer(where: Int, callback: ResultCallback2<StoreVipOffer?>) {
        val params: MutableMap<String, Any?> = HashMap()
        params["user_id"] = vipCache.getUserId()
        params["where"] = where

        (androidx.activity.l_2.N().b() as ApiService).getVipProductOffer(getHeaders(), params).enqueue(
            FetchOfferCallback(callback, this, where)
        )
    }

    /**
     * Loads the slide list and the product list in a single request whose only parameter is the
     * user id.
     */
    fun fetchVips(callback: StoreVipListener) {
        val params: MutableMap<String, Any?> = HashMap()
        params["user_id"] = vipCache.getUserId()

        (androidx.activity.l_2.N().b() as ApiService).getVipProducts(getHeaders(), params).enqueue(
            FetchVipsCallback(callback, this))
    }

    /**
     * Each payment field is sent as text through a safe call plus toString, so a null payment or
     * field becomes the string "null". The two flags instead default to false.
     */
    fun savePayment(payment: Payment?, callback: Callback<Boolean>) {
        val params: MutableMap<String, Any?> = HashMap()
        params["user_id"] = vipCache.getUserId()
        params["payment_product_id"] = payment?.paymentProductId.toString()
        params["payment_package_name"] = payment?.paymentPackageName.toString()
        params["payment_order_id"] = payment?.paymentOrderId.toString()
        params["payment_purchase_token"] = payment?.paymentPurchaseToken.toString()
        params["payment_purchase_state"] = payment?.paymentPurchaseState.toString()
        params["payment_currency_type"] = payment?.paymentCurrencyType.toString()
        params["payment_price_formatted"] = payment?.paymentPriceFormatted.toString()
        params["payment_purchase_time"] = payment?.paymentPurchaseTime.toString()
        params["payment_auto_renewing"] = payment?.paymentAutoRenewing ?: false
        params["payment_acknowledged"] = payment?.paymentAcknowledged ?: false
        params["payment_original_json"] = payment?.paymentOriginalJson.toString()

        (androidx.activity.l_2.N().b() as ApiService).getVipPaymentProduct(getHeaders(), params).enqueue(
            SavePaymentCallback(callback, this, payment)
        )
    }

    /**
     * Holds the payment so an auth-driven retry can resubmit exactly the same purchase.
     */
    class SavePaymentCallback(
        private val callback: Callback<Boolean>,
        private val repository: VipRepository,
        private val payment: Payment?): retrofit2.Callback<ResponseData> {

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            val body = response.body()
            val errorBody = response.errorBody()
            when {
                body != null -> {
                    // Success is true only when the body's success is exactly true; null counts as
                    // false.
                    callback.onSuccess(body.success == true)
                    val err = body.message
                    if (err != null) {
                        callback.onError(err)
                    }
                    // A non-null typeCode is reported as progress, after any message and before
                    // onFinish.
                    val loading = body.typeCode
                    if (loading != null) {
                        callback.onProgress(loading.toInt())
                    }
                    callback.onFinish()
                } errorBody != null -> {
                    // The error body is wrapped in ResponseError and passed to makeCallback
                    // together with a continuation able to resubmit the payment.
                    repository.makeCallback(ResponseError(errorBody),
                        SavePaymentRetryCallback(repository, payment, callback)
                    )
                }
            }
        }

        /**
         * A transport or conversion failure ends the request without any retry: the error text
         * carries the throwable's message, then onFinish follows.
         */
        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            callback.onError("Store save store vip product error internal: " + t.message)
            callback.onFinish()
        }

        /**
         * Invoked with a success flag, a message and a token; the arity of 3 matches Function3.
         */
        class SavePaymentRetryCallback(
            private val repository: VipRepository,
            private val payment: Payment?,
            private val callback: Callback<Boolean>): Lambda<Unit>(3), Function3<Boolean,String,Token?,Unit> {

            override fun invoke(success: Boolean, message: String, token: Token?) {
                when {
                    // The payment is resubmitted directly only when success and a token are both
                    // present. For example, success with a null token still goes through retry.
                    success && token != null -> {
                        repository.savePayment(payment, callback)
                    } else ->  {
                        // The message is stored in the handler so a failed retry can still report
                        // it.
                        repository.retry(
                            PaymentRetryHandler(repository, payment, callback,message))
                    }
                }
            }
        }
    }

    /**
     * Keeps where so that an error-driven retry sends the same where value.
     */
    class FetchOfferCallback(
        private val callback: ResultCallback2<StoreVipOffer?>,
        private val repository: VipRepository,
        private val where: Int): retrofit2.Callback<ResponseData> {

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            val body = response.body()
            val errorBody = response.errorBody()
            when {
                body != null -> {
                    // A missing data object or offer yields onSuccess(null) rather than skipping
                    // the success call.
                    val data = body.data?.storeVipOffer
                    callback.onSuccess(data)
                    val err = body.message
                    if (err != null) {
                        callback.onError(err)
                    }
                    callback.onFinish()
                } errorBody != null -> repository.makeCallback(ResponseError(errorBody),
                    OfferRetryCallback(repository, where, callback))
            }
        }

        /**
         * As with saving, a transport failure is reported and finished without a retry.
         */
        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            callback.onError("Fetch store vip product offer error internal: " + t.message)
            callback.onFinish()
        }

        /**
         * Makes the same decision as SavePaymentRetryCallback, but repeats fetchVipOffer with the
         * saved where.
         */
        class OfferRetryCallback(
            private val repository: VipRepository,
            private val where: Int,
            private val callback: ResultCallback2<StoreVipOffer?>): Lambda<Unit>(3), Function3<Boolean,String,Token?,Unit> {
            override fun invoke(success: Boolean, message: String, token: Token?) {
                when {
                    success && token != null -> {
                        repository.fetchVipOffer(where, callback)
                    } else -> {
                          repository.retry(
                              VipRetryHandler(repository, where, callback, message))
                  }
                }
            }
        }
    }

    /**
     * Copies both response lists into new ArrayLists before handing them to the listener.
     */
    class FetchVipsCallback(
        private val listener: StoreVipListener,
        private val repository: VipRepository) : retrofit2.Callback<ResponseData> {

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            val body = response.body()
            val errorBody = response.errorBody()
            when {
                body != null -> {
                    // Missing lists stay empty, so onLoaded always receives two non-null lists.
                    // For example, no slides and three vips give sizes 0 and 3.
                    val slide: MutableList<StoreVipSlide> = ArrayList()
                    val vips: MutableList<StoreVip> = ArrayList()
                    body.data?.storeVipsSlide?.let {
                        for (user in it) {
                            slide.add(user)
                        }
                    }
                    body.data?.storeVips?.let {
                        for (user in it) {
                            vips.add(user)
                        }
                    }
                    // The order is onLoaded, then onError if the body carries a message, then
                    // onFinish.
                    listener.onLoaded(slide, vips)
                    val err = body.message
                    if (err != null) {
                        listener.onError(err)
                    }
                    listener.onFinish()
                } errorBody != null -> repository.makeCallback(ResponseError(errorBody),
                    FetchVipsRetryCallback(repository, listener))
            }
        }

        /**
         * A transport failure is reported to the listener and finished, with no retry.
         */
        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            listener.onError("Store fetch store vips products error internal: " + t.message)
            listener.onFinish()
        }

        /**
         * Repeats fetchVips with the same listener on success with a token; otherwise it defers to
         * retry with a VipsRetryHandler carrying the message.
         */
        class FetchVipsRetryCallback(private val repository: VipRepository, private val listener: StoreVipListener): Lambda<Unit>(3), Function3<Boolean,String,Token?, Unit> {

            override fun invoke(success: Boolean, message: String, token: Token?) {
                when {
                    success && token != null -> {
                        repository.fetchVips(listener)
                    } else -> repository.retry(
                        VipsRetryHandler(repository, listener, message)
                    )
                }
            }
        }
    }
}
