/*
 * Fetches the gift list and sends a gift through the remote API, and reports each outcome through
 * a DataCallback. Each request carries the user id from the LocalCache and the value of token(),
 * and is enqueued asynchronously. When a body arrives, the code calls onSuccess, then onError if
 * the body holds a message, then onComplete. An error body goes to handleError, which either
 * repeats the same call or falls back to checkLogin before reporting the message. A transport
 * failure reports an error and then completes.
 */
package app.gift

import app.network.ApiService
import callback.DataCallback
import com.belnevel.common.model.Gift
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import app.base.BaseCoinRepository
import app.base.LocalCache
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftCache(val giftCacheLocal: LocalCache) : BaseCoinRepository(giftCacheLocal) {

    /**
     * A retry after an auth error passes the same callback on and invokes nothing on it first, so
     * the caller sees only the outcome of the final attempt.
     */
    fun fetchGifts(callback: DataCallback<List<Gift>>) {
        var param = HashMap<String, Any?>()
        param["user_id"] = giftCacheLocal.getUserId()
        ApiService.buildCall().getGifts(token(), param)
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(
                    call: Call<ResponseData>,
                    response: Response<ResponseData>
                ) {
                    response.body()?.let {
                        var list = ArrayList<Gift>()
                        // A missing data object or gift list gives an empty list rather than null,
                        // so onSuccess is called whenever a body arrives.
                        if (it.data != null && it.data.gifts != null) {
                            for (gift in it.data.gifts) {
                                list.add(gift)
                            }
                        }
                        callback.onSuccess(list)
                        // The message is reported as an error after onSuccess has already run, so
                        // one response can reach the caller through both methods.
                        if (it.message != null) {
                            callback.onError(it.message)
                        }
                        callback.onComplete()
                    }
                        ?: response.errorBody()?.let {
                            // When handleError reports success with a non-null token, the request
                            // is sent again and calls token() anew.
                            handleError(ResponseError(it)) { success, message, token ->
                                if (success && token != null) {
                                    fetchGifts(callback)
                                } else {
                                    // checkLogin passes a Boolean: true repeats the request, and
                                    // false ends with the message from handleError.
                                    checkLogin {
                                        if (it) {
                                            fetchGifts(callback)
                                        } else {
                                            callback.onError(message)
                                            callback.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                }

                override fun onFailure(
                    call: Call<ResponseData>,
                    t: Throwable
                ) {
                    callback.onError("Video random fetch gifts error internal: " + t.message)
                    callback.onComplete()
                }
            })
    }

    fun sendGift(giftUserId: String?, giftId: String?, giftValue: Int?, callback: DataCallback<Boolean>) {
        var param = HashMap<String, Any?>()
        param["user_id"] = giftCacheLocal.getUserId()
        // Calling toString() on a null argument gives the text "null", so absent values are still
        // sent as strings.
        param["gift_user_id"] = giftUserId.toString()
        param["gift_id"] = giftId.toString()
        param["gift_value"] = giftValue.toString()
        ApiService.buildCall().sendGift(token(), param)
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(
                    call: Call<ResponseData>,
                    response: Response<ResponseData>
                ) {
                    response.body()?.let {
                        // Only an explicit true in success counts as a sent gift, and a null value
                        // counts as false.
                        callback.onSuccess(it.success == true)
                        if (it.message != null) {
                            callback.onError(it.message)
                        }
                        callback.onComplete()
                    }
                        ?: response.errorBody()?.let {
                            handleError(ResponseError(it)) { success, message, token ->
                                if (success && token != null) {
                                    sendGift(giftUserId, giftId, giftValue, callback)
                                } else {
                                    checkLogin {
                                        if (it) {
                                            sendGift(giftUserId, giftId, giftValue, callback)
                                        } else {
                                            callback.onError(message)
                                            callback.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                }

                override fun onFailure(
                    call: Call<ResponseData>,
                    t: Throwable
                ) {
                    callback.onError("Video random send gift error internal: " + t.message)
                    callback.onComplete()
                }
            })
    }
}
