/*
 * Sends video-call requests to the backend through ApiService, each with the auth token from
 * BaseCoinRepository and a HashMap of form parameters, and reports the results to callbacks from
 * VideoCallContract. Every method enqueues its call, so results arrive later through Retrofit's
 * onResponse or onFailure. A response with no body but an error body goes to handleError; when
 * that reports success with a token, the method calls itself again with the same arguments and
 * callback. Otherwise data callbacks fire first, then onError with any server message, and
 * onFinished last. The user id for each request comes from videoCallCache.
 */
package app.gift2

import androidx.activity.ComponentActivityUtils
import app.calls.CallCallback
import app.calls.CallStartCallback
import app.calls.Callback
import app.calls.CoinsCallback
import app.calls.VideoCallContract
import app.network.ApiService
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.util.RequestParams
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Gift
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import retrofit2.Call
import retrofit2.Response

/**
 * Wraps each video-call endpoint in one method that follows the same request, error, retry and
 * callback order. The cache is passed to the base class and is also read here for the current user
 * id.
 */
class VideoCallRepository constructor(
    private val videoCallCache: LocalCache,
) : BaseCoinRepository(videoCallCache), VideoCallContract {

    private val tag = VideoCallRepository::class.java.simpleName

    /**
     * Sends a coin check for a verified call and reports the returned coin balance and the success
     * flag through onCoinsUpdated.
     */
    override fun startVerifiedCall(
        userId: String,
        channelName: String?,
        countCoinVerifyCall: Int,
        callback: CoinsCallback,
    ) {
        val params = HashMap<String, Any?>()
        // Puts the caller's id and the other user's id under the keys "user_id" and
        // "call_user_id", using the cache passed in.
        RequestParams.putUserParam(videoCallCache, params, "user_id", "call_user_id", userId)
        // When channelName is null the key is left out of the map rather than sent as null.
        if (channelName != null) {
            params["channel_name"] = channelName
        }
        params["count_coin_verify_call"] = countCoinVerifyCall

        (ComponentActivityUtils.apiClient().getService() as ApiService).verifyCallCoins(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val payload = response.body()
                    // Retrofit returns a null body for non-2xx responses, which carry an errorBody
                    // instead. It can also return a null body for a successful response with no
                    // content.
                    if (payload == null) {
                        // A successful response with an empty body only ends the request. No coins
                        // and no error reach the caller.
                        if (response.errorBody() == null) callback.onFinished()
                        // After a token refresh, the retry re-enters this method with the same
                        // callback. In that case onFinished is left to the retried call, so the
                        // caller does not get it twice for one attempt.
                        response.errorBody()?.let { raw -> handleError(ResponseError(raw)) { success, message, token ->
                            // Retry once the token has been refreshed
                            if (success && token != null) startVerifiedCall(userId, channelName, countCoinVerifyCall, callback)
                            else { callback.onError(message); callback.onFinished() }
                        } }
                        // Returning here keeps the null payload away from the data path below.
                        return
                    }
                    // The coin value may be null. A missing success flag counts as false.
                    callback.onCoinsUpdated(payload.data?.coin, payload.success ?: false)
                    val status = payload.message
                    // A server message goes to onError even when success is true. The caller can
                    // therefore get both onCoinsUpdated(…, true) and onError for the same
                    // response.
                    if (status != null) callback.onError(status)
                    callback.onFinished()
                }
                override fun onFailure(call: Call<ResponseData>, error: Throwable) {
                    // On a network or parsing failure, onCoinsUpdated(null, false) is sent before
                    // the error, so the caller still gets a coin update.
                    callback.onCoinsUpdated(null, false)
                    callback.onError("Video call coin verify error internal: ${error.message}")
                    callback.onFinished()
                }
            })
    }

    /**
     * Sends an invitation to userId. The response can report a connected call, a rejection code,
     * or both.
     */
    override fun inviteToVideoCall(userId: String, callback: CallCallback) {
        val params = HashMap<String, Any?>()
        // The user id is read straight from the cache here, not set through
        // RequestParams.putUserParam as in startVerifiedCall.
        params["user_id"] = videoCallCache.userId
        params["call_user_id"] = userId
        (ComponentActivityUtils.apiClient().getService() as ApiService).sendVideoCallInvitation(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val payload = response.body()
                    if (payload == null) {
                        if (response.errorBody() == null) callback.onFinished()
                        response.errorBody()?.let { raw -> handleError(ResponseError(raw)) { success, message, token ->
                            if (success && token != null) inviteToVideoCall(userId, callback)
                            else { callback.onError(message); callback.onFinished() }
                        } }
                        return
                    }
                    val user = payload.data?.user
                    val config = payload.data?.callConfig
                    val coins = payload.data?.coin
                    val agora = payload.data?.agora
                    val history = payload.data?.historic
                    val call = payload.data?.call
                    val story = payload.data?.story
                    // onCallConnected fires only if success is true and all seven parts are
                    // present. If any part is missing, the connect callback is skipped with no
                    // error of its own.
                    if (payload.success == true && user != null && config != null && agora != null && history != null && coins != null && call != null && story != null) {
                        callback.onCallConnected(user, config, coins, agora, history, call, story)
                    }
                    // This is checked separately from the connect case above, so one response can
                    // trigger both onCallConnected and onCallRejected.
                    val code = payload.typeCode
                    if (code != null) {
                        // A rejection is reported only when callConfig and coin are also present.
                        // The code is converted with toInt() before it is passed on.
                        if (config != null && coins != null) {
                            callback.onCallRejected(code.toInt(), config, coins)
                        }
                    }
                    // Any server message is reported after the connect and reject callbacks, and
                    // then onFinished ends the request.
                    val status = payload.message
                    if (status != null) callback.onError(status)
                    callback.onFinished()
                }
                override fun onFailure(call: Call<ResponseData>, error: Throwable) {
                    callback.onError("Video call invitation error internal: ${error.message}")
                    callback.onFinished()
                }
            })
    }

    /**
     * Tells the server that an incoming call was received and, when the response is complete,
     * starts the call through onCallStarted.
     */
    override fun markCallReceived(callUserId: String?, callback: CallStartCallback) {
        val params = HashMap<String, Any?>()
        params["user_id"] = videoCallCache.userId
        // A null callUserId sends only "user_id".
        if (callUserId != null) {
            params["call_user_id"] = callUserId
        }
        (ComponentActivityUtils.apiClient().getService() as ApiService).markVideoCallReceived(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val payload = response.body()
                    if (payload == null) {
                        if (response.errorBody() == null) callback.onFinished()
                        response.errorBody()?.let { raw -> handleError(ResponseError(raw)) { success, message, token ->
                            if (success && token != null) markCallReceived(callUserId, callback)
                            else { callback.onError(message); callback.onFinished() }
                        } }
                        return
                    }
                    val user = payload.data?.user
                    val config = payload.data?.callConfig
                    val coins = payload.data?.coin
                    val call = payload.data?.call
                    val story = payload.data?.story
                    // This needs fewer parts than inviteToVideoCall. agora and historic are not
                    // required or passed on.
                    if (payload.success == true && user != null && config != null && coins != null && call != null && story != null) {
                        callback.onCallStarted(user, config, coins, call, story)
                    }
                    val status = payload.message
                    if (status != null) callback.onError(status)
                    callback.onFinished()
                }
                override fun onFailure(call: Call<ResponseData>, error: Throwable) {
                    callback.onError("Video call received error internal: ${error.message}")
                    callback.onFinished()
                }
            })
    }

    /**
     * Fetches the current user's coin balance.
     */
    override fun fetchCoins(callback: Callback<Coin>) {
        val params = HashMap<String, Any?>()
        params["user_id"] = videoCallCache.userId
        (ComponentActivityUtils.apiClient().getService() as ApiService).getCoins(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val payload = response.body()
                    if (payload == null) {
                        if (response.errorBody() == null) callback.onFinished()
                        response.errorBody()?.let { raw -> handleError(ResponseError(raw)) { success, message, token ->
                            if (success && token != null) fetchCoins(callback)
                            else { callback.onError(message); callback.onFinished() }
                        } }
                        return
                    }
                    val coins = payload.data?.coin
                    // A present coin value goes to onSuccess and the server message is ignored.
                    // onError carries the message only when coin is absent.
                    if (coins != null) callback.onSuccess(coins)
                    else {
                        val status = payload.message
                        if (status != null) callback.onError(status)
                    }
                    callback.onFinished()
                }
                override fun onFailure(call: Call<ResponseData>, error: Throwable) {
                    callback.onError("Video call coin error internal: ${error.message}")
                    callback.onFinished()
                }
            })
    }

    /**
     * Fetches the list of gifts for the current user.
     */
    override fun fetchGifts(callback: Callback<List<Gift>>) {
        val params = HashMap<String, Any?>()
        params["user_id"] = videoCallCache.userId
        (ComponentActivityUtils.apiClient().getService() as ApiService).getGifts(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val payload = response.body()
                    if (payload == null) {
                        if (response.errorBody() == null) callback.onFinished()
                        response.errorBody()?.let { raw -> handleError(ResponseError(raw)) { success, message, token ->
                            if (success && token != null) fetchGifts(callback)
                            else { callback.onError(message); callback.onFinished() }
                        } }
                        return
                    }
                    // A missing gifts field produces an empty list. For any response with a body,
                    // onSuccess is called, possibly with zero items.
                    val gifts = ArrayList<Gift>()
                    val source = payload.data?.gifts
                    if (source != null) {
                        for (item in source) {
                            gifts.add(item)
                        }
                    }
                    // The gift list is delivered before any server message is passed to onError.
                    callback.onSuccess(gifts)
                    val status = payload.message
                    if (status != null) callback.onError(status)
                    callback.onFinished()
                }
                override fun onFailure(call: Call<ResponseData>, error: Throwable) {
                    callback.onError("Video call fetch gifts error internal: ${error.message}")
                    callback.onFinished()
                }
            })
    }

    /**
     * Files a complaint against userId with a type code and free text. The caller and target ids
     * are set through RequestParams.putUserParam under "user_id" and "complaint_user_id".
     */
    override fun saveComplaint(userId: String, complaintType: Int, complaintMessage: String, callback: Callback<Boolean>) {
        val params = HashMap<String, Any?>()
        RequestParams.putUserParam(videoCallCache, params, "user_id", "complaint_user_id", userId)
        params["complaint_type"] = complaintType
        params["complaint_message"] = complaintMessage
        (ComponentActivityUtils.apiClient().getService() as ApiService).saveComplaint(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val payload = response.body()
                    if (payload == null) {
                        if (response.errorBody() == null) callback.onFinished()
                        response.errorBody()?.let { raw -> handleError(ResponseError(raw)) { success, message, token ->
                            if (success && token != null) saveComplaint(userId, complaintType, complaintMessage, callback)
                            else { callback.onError(message); callback.onFinished() }
                        } }
                        return
                    }
                    // The server's success flag is the result, and null becomes false. A message
                    // may follow through onError.
                    callback.onSuccess(payload.success ?: false)
                    val status = payload.message
                    if (status != null) callback.onError(status)
                    callback.onFinished()
                }
                override fun onFailure(call: Call<ResponseData>, error: Throwable) {
                    callback.onError("Video call save complaint error internal: ${error.message}")
                    callback.onFinished()
                }
            })
    }

    /**
     * Saves the call status for the pair of users, with the channel name when one is given.
     */
    override fun saveCallStatus(userId: String, channelName: String?, callback: Callback<Boolean>) {
        val params = HashMap<String, Any?>()
        RequestParams.putUserParam(videoCallCache, params, "user_id", "call_user_id", userId)
        if (channelName != null) {
            params["channel_name"] = channelName
        }
        (ComponentActivityUtils.apiClient().getService() as ApiService).saveVideoCallStatus(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val payload = response.body()
                    if (payload == null) {
                        if (response.errorBody() == null) callback.onFinished()
                        response.errorBody()?.let { raw -> handleError(ResponseError(raw)) { success, message, token ->
                            if (success && token != null) saveCallStatus(userId, channelName, callback)
                            else { callback.onError(message); callback.onFinished() }
                        } }
                        return
                    }
                    // As in saveComplaint, a missing success flag becomes false.
                    callback.onSuccess(payload.success ?: false)
                    val status = payload.message
                    if (status != null) callback.onError(status)
                    callback.onFinished()
                }
                override fun onFailure(call: Call<ResponseData>, error: Throwable) {
                    // Unlike saveComplaint, a failed request here first reports onSuccess(false),
                    // so the caller always gets a Boolean result before the error.
                    callback.onSuccess(false)
                    callback.onError("Video call save status error internal: ${error.message}")
                    callback.onFinished()
                }
            })
    }
}
