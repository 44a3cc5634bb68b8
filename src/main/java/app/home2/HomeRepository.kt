/*
 * Wraps authenticated network calls behind the home screen: notification count, a token for a
 * named channel, an RTM token, the video online status and the coin balance. Each fetch builds a
 * params map that starts with user_id from the local cache, enqueues it on the ApiService with
 * authParams and answers asynchronously through the callback. An error body goes to handleError
 * from the base class, and when that yields success with a token, the method calls itself with the
 * same arguments to resend the request. The two update methods from HomeDataSource throw instead
 * of storing anything.
 */
package app.home2

import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Coin
import com.belnevel.common.model.NotificationNumber
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token
import core.ResultCallback2
import util.LogUtils
import util.ResponseUtil
import androidx.activity.ComponentActivityUtils
import app.base.BaseCoinRepository
import app.base.LocalCache
import core.ResultCallback2 as ResultCallback
import core.ResultCallback2 as DataCallback
import datasource.HomeDataSource

/**
 * Shares homeCacheLocal with BaseCoinRepository, which supplies authParams, handleError and
 * withVerification used by every request here.
 */
class HomeRepository(
    private val homeCacheLocal: LocalCache
) : BaseCoinRepository(
    homeCacheLocal
), HomeDataSource {

    /**
     * Always throws UnsupportedOperationException, so callers must not use this repository to push
     * a notification number.
     */
    override fun updateNotificationNumber(notificationNumber: NotificationNumber) {
        throw UnsupportedOperationException()
    }

    /**
     * Always throws as well, whether coin is null or not.
     */
    override fun updateCoin(coin: Coin?) {
        throw UnsupportedOperationException()
    }

    /**
     * If the body is null and the error body is also null, no callback method fires for this
     * response, not even onComplete.
     */
    fun fetchNotificationNumber(callback: DataCallback<NotificationNumber>) {
        val api = ComponentActivityUtils.getApiClient().getService() as ApiService
        val params: MutableMap<String, Any> = HashMap()
        params["user_id"] = homeCacheLocal.userId
        api.getNotificationsCount(authParams, params).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                if (response.body() == null) {
                    val responseError = response.errorBody()
                    // Retry the request once the expired token has been renewed
                    if (responseError != null) handleError(ResponseError(responseError)) { success: Boolean, message: String, token: String? ->
                        if (success && token != null) fetchNotificationNumber(callback)
                        else {
                            callback.onError(message)
                            callback.onComplete()
                        }
                    }
                } else {
                    // Success and message are reported independently: a body with both a
                    // notificationsNumber and a message yields onSuccess, then onError, then
                    // onComplete.
                    response.body()?.data?.notificationsNumber?.let { callback.onSuccess(it) }
                    response.body()?.message?.let { callback.onError(it) }
                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Reached only when no HTTP response arrived, so the message carries the
                // throwable's text instead of a server message.
                callback.onError("Home notification number error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Sends channel_name beside user_id, and the result is read from data.agora.
     */
    fun fetchAgoraIo(channelName: String, callback: DataCallback<AgoraIo>) {
        val api = ComponentActivityUtils.getApiClient().getService() as ApiService
        val params: MutableMap<String, Any> = HashMap()
        params["user_id"] = homeCacheLocal.userId
        params["channel_name"] = channelName
        api.getCreditCardToken(authParams, params).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                if (response.body() == null) {
                    val responseError = response.errorBody()
                    // The retry passes the same channelName and callback, so the original caller
                    // still receives the final outcome.
                    if (responseError != null) handleError(ResponseError(responseError)) {
                        success: Boolean, message: String, token: String? ->
                        if (success && token != null) fetchAgoraIo(channelName, callback)
                        else {
                            callback.onError(message)
                            callback.onComplete()
                        }
                    }
                } else {
                    // As in fetchNotificationNumber, a message in the body reaches onError even
                    // when agora was delivered.
                    response.body()?.data?.agora?.let { callback.onSuccess(it) }
                    response.body()?.message?.let { callback.onError(it) }
                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Video call token error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Unlike the other fetches, this one handles the body first and then checks the error body
     * separately; since Retrofit fills body only for successful responses and errorBody only for
     * unsuccessful ones, one branch runs per response.
     */
    fun fetchRtmToken(callback: DataCallback<AgoraIo>) {
        val api = ComponentActivityUtils.getApiClient().getService() as ApiService
        val params: MutableMap<String, Any> = HashMap()
        params["user_id"] = homeCacheLocal.userId
        api.getMmToken(authParams, params).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                // onSuccess fires only when both data and data.agora are non-null; every path
                // inside this block ends with onComplete.
                response.body()?.let {
                    if (null != it.data) {
                        if (null != it.data.agora) {
                            callback.onSuccess(it.data.agora)
                            callback.onComplete()
                        } else {
                            it.message?.let { message -> callback.onError(message) }
                            callback.onComplete()
                        }
                    } else {
                        it.message?.let { message -> callback.onError(message) }
                        callback.onComplete()
                    }
                }
                val responseError = response.errorBody()
                if (null != responseError) {
                    // A refreshed token restarts the whole request with the same callback;
                    // otherwise the message from handleError is reported.
                    handleError(ResponseError(responseError)) { success, message, token ->
                        if (success && null != token) {
                            fetchRtmToken(
                                callback
                            )
                        } else {
                            callback.onError(message)
                            callback.onComplete()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Home rtm erro internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * status is sent unchanged under the "status" key.
     */
    fun updateVideoOnlineStatus(status: Int, callback: ResultCallback<Boolean>) {
        val api = ComponentActivityUtils.getApiClient().getService() as ApiService
        val params: MutableMap<String, Any> = HashMap()
        params["user_id"] = homeCacheLocal.userId
        params["status"] = status
        api.getOnlineStatus(authParams, params).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                if (response.body() == null) {
                    val responseError = response.errorBody()
                    // Recovery has two stages: a token from handleError resends at once, otherwise
                    // withVerification is tried and a true result also resends; the error reaches
                    // the callback only when both fail.
                    if (responseError != null) handleError(ResponseError(responseError)) { success, message, token ->
                        if (success && token != null)
                            updateVideoOnlineStatus(status, callback)
                        else withVerification { refreshTokenSuccessful ->
                            if (refreshTokenSuccessful)
                                updateVideoOnlineStatus(status, callback)
                            else {
                                callback.onError(message)
                                callback.onComplete()
                            }
                        }
                    }
                } else {
                    // The body's success flag, true, the callback and the body go to
                    // ResponseUtil.notifySuccess; a non-null return is treated as an error
                    // message.
                    ResponseUtil.notifySuccess(response.body()!!.success, true, callback, response.body())?.let { callback.onError(it) }
                    // A typeCode in the body is forwarded before onComplete, whatever
                    // notifySuccess returned.
                    response.body()?.typeCode?.let { callback.onTypeCode(it) }
                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Failure reporting is left to LogUtils.reportFailure with this prefix and the
                // callback; onComplete still follows.
                LogUtils.reportFailure(t, StringBuilder("Home update status video online error internal: "), callback)
                callback.onComplete()
            }
        })
    }

    /**
     * Uses the same two-stage token recovery as updateVideoOnlineStatus before giving up.
     */
    override fun fetchCoins(callback: ResultCallback2<Coin>) {
        val api = ComponentActivityUtils.getApiClient().getService() as ApiService
        val params: MutableMap<String, Any> = HashMap()
        params["user_id"] = homeCacheLocal.userId
        api.getCoins(authParams, params).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                if (response.body() == null) {
                    val responseError = response.errorBody()
                    if (responseError != null) handleError(ResponseError(responseError)) { success, message, token ->
                        if (success && token != null) fetchCoins(callback)
                        else withVerification { refreshTokenSuccessful ->
                            if (refreshTokenSuccessful) fetchCoins(callback)
                            else {
                                callback.onError(message)
                                callback.onComplete()
                            }
                        }
                    }
                } else {
                    // A coin ends with onSuccess and onComplete; without one, the run block
                    // reports any message and then onComplete, so onComplete fires once on this
                    // path.
                    response.body()?.data?.coin?.let {
                        callback.onSuccess(it)
                        callback.onComplete()
                    } ?: run {
                        response.body()
                            ?.message?.let { message ->
                                callback.onError(message)
                            }
                        callback.onComplete()
                    }
                }
            }

            // A network failure leaves the cached state untouched and reports a fixed prefix plus
            // the throwable's message.
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Video coin erro internal: ${t.message}")
                callback.onComplete()
            }
        })
    }
}
