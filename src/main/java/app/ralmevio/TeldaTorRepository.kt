/*
 * Sends random-video requests to the server through ApiService and turns each reply into calls on
 * a caller-supplied callback. Every public method follows one path: build a HashMap of form
 * fields, enqueue an asynchronous Retrofit call carrying authToken(), then branch on the reply. A
 * parsed body goes to the callback and ends with onComplete. An error body is wrapped in
 * ResponseError and passed to handleResponseError, whose answer either re-runs the same public
 * method with the same arguments or builds a per-method retry object for refreshTokenAndRetry.
 * When Retrofit reports a failure, the callback gets a message prefixed with the operation name,
 * then onComplete.
 */
package app.ralmevio

import androidx.activity.l_2
import callbacks.ApiProvider
import callbacks.CallInfoCallback
import callbacks.CoinCallback
import callbacks.CountCallback
import callbacks.ResultCallback2
import app.network.ApiService
import app.util.RequestParams
import app.base.BaseCoinRepository
import app.base.LocalCache
import com.belnevel.common.model.Coin
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the same cache to BaseCoinRepository. Requests read cache.userId when they are built, so
 * a re-run after a retry picks up the value current at that moment.
 */
class TeldaTorRepository(val cache: LocalCache) : BaseCoinRepository(cache), ApiProvider {
    private val tag = TeldaTorRepository::class.java.simpleName

    /**
     * Forwards the parsed error and a three-argument lambda to makeCallback. The lambda receives a
     * flag, a message and a nullable Token. Each caller re-issues its own request only when the
     * flag is true and the Token is non-null.
     */
    private fun handleResponseError(error: ResponseError, callback: (Boolean, String, Token?) -> Unit) = makeCallback(error, callback)

    /** Verifies the session again and hands the outcome to the retry. */
    private fun refreshTokenAndRetry(retryToken: (Boolean) -> Unit) = retry(retryToken)

    /**
     * Asks the server to stop the current random search for the cached user and reports a Boolean
     * result.
     */
    fun cancelRandomSearch(callback: ResultCallback2<Boolean>) {
        // The only field is the user id, so a repeat call sends an identical request.
        val map = HashMap<String, Any?>().apply {
            put("user_id", cache.userId)
        }

        (l_2.N().b() as ApiService).cancelRandomVideo(authToken(), map).enqueue(object : Callback<ResponseData> {
            // Retrofit calls this for every HTTP reply, including non-2xx statuses, so success
            // must be judged from the body rather than from the callback being reached.
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                // Retrofit leaves body() null for non-2xx replies, and errorBody() then carries
                // the server's error payload.
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        // Repeat the request when a valid token came back, otherwise hand the message on
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                // Re-enters this method with the same callback, so the caller sees
                                // only the outcome of the repeated request and gets one onComplete
                                // from it.
                                cancelRandomSearch(callback)
                            else {
                                // The retry object holds the repository, the original callback and
                                // the server message, so it can act after refreshTokenAndRetry
                                // finishes.
                                val retryToken = SaveResultCallback(this@TeldaTorRepository, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {
                    // body.success is compared with true because it may be null; both null and
                    // false report false. Result, optional message and onComplete always arrive in
                    // that order.
                    callback.onSuccess(body.success == true)
                    body.message?.let(callback::onMessage)
                    callback.onComplete()
                }
            }

            // A transport-level failure never enters the token retry path; it only reports the
            // exception text.
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onMessage("Video random cancel error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Checks the coin charge for a random call with another user and reports the coin record
     * together with the success flag.
     */
    fun verifyCallCoin(userId: String, channelName: String?, countCoinRandomCallVerify: Int, callback: CoinCallback) {
        val map = HashMap<String, Any?>().apply {
            // RequestParams fills the user fields from the cache, the two key names and the target
            // userId.
            RequestParams.putUserParam(this@TeldaTorRepository.cache, this, "user_id", "call_user_id", userId)
            // The channel name field is left out entirely when channelName is null rather than
            // sent as null.
            channelName?.let { put("channelName", it) }
            put("count_coin_verify_call_random", countCoinRandomCallVerify)
        }

        (l_2.N().b() as ApiService).verifyRandomCallCoins(authToken(), map).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                // The repeat uses all four original arguments, so the count sent
                                // is unchanged on retry.
                                verifyCallCoin(userId, channelName, countCoinRandomCallVerify, callback)
                            else {
                                // Unlike the other retry objects, this one also keeps userId,
                                // channelName and the count so it can rebuild the full request.
                                val retryToken = ProfileUpdateCallback(this@TeldaTorRepository, userId, channelName, countCoinRandomCallVerify, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {

                    // Coin and flag are passed separately. For example, a body with success true
                    // but no data yields onCoinResult(null, true).
                    callback.onCoinResult(body.data?.coin, body.success == true)
                    body.message?.let(callback::onMessage)
                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Reports a null coin and false before the message, so listeners waiting on
                // onCoinResult are still called on failure.
                callback.onCoinResult(null, false)
                callback.onMessage("Video call coin verify error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Checks the coin cost of a gender-filtered random search for the cached user.
     */
    fun verifyCallCoinByGender(countCoinRandomGender: Int, callback: CoinCallback) {
        val map = HashMap<String, Any?>().apply {
            put("user_id", cache.userId)
            // The count argument is sent under the gender_search key.
            put("gender_search", countCoinRandomGender)
        }

        (l_2.N().b() as ApiService).verifyRandomGenderCoins(authToken(), map).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                // Re-runs with the same count and callback.
                                verifyCallCoinByGender(countCoinRandomGender, callback)
                            else {
                                // Retry object keeps the count so the request can be rebuilt after
                                // refreshTokenAndRetry.
                                val retryToken = IntResultCallback(this@TeldaTorRepository, countCoinRandomGender, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {

                    // Same reporting order as verifyCallCoin: coin and flag, optional message,
                    // then onComplete.
                    callback.onCoinResult(body.data?.coin, body.success == true)
                    body.message?.let(callback::onMessage)
                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // On failure only a message and onComplete are reported; onCoinResult is not
                // called here.
                callback.onMessage("Video call coin verify gender error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Fetches the cached user's coin record and reports it through onSuccess only when present.
     */
    fun fetchRandomCoin(callback: ResultCallback2<Coin>) {
        val map = HashMap<String, Any?>().apply {
            put("user_id", cache.userId)
        }

        (l_2.N().b() as ApiService).getCoins(authToken(), map).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                fetchRandomCoin(callback)
                            else {
                                val retryToken = CoinResultCallback(this@TeldaTorRepository, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {
                    // The result depends on the presence of the coin object, not on body.success.
                    // A body with success false but a coin still reaches onSuccess.
                    val success = body.data?.coin
                    if (success != null) {
                        callback.onSuccess(success)
                        callback.onComplete()
                    } else {
                        // Without a coin the caller gets only the server message, if any, and
                        // onComplete. onSuccess is not called, so the caller must treat a missing
                        // onSuccess as no result.
                        body.message?.let(callback::onMessage)
                        callback.onComplete()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onMessage("Video random fetch coin error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Starts a random video search filtered by genderSearch and reports the matched user and call
     * setup data.
     */
    fun searchRandom(genderSearch: Int, countTeldaTorSearch: Int, callback: CallInfoCallback) {
        val map = HashMap<String, Any?>().apply {
            put("user_id", cache.userId)
            put("gender_search", genderSearch)
            // The search count is sent under count_video_random_search so the server sees how many
            // searches the caller has made.
            put("count_video_random_search", countTeldaTorSearch)
        }

        (l_2.N().b() as ApiService).getRandomVideo(authToken(), map).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                searchRandom(genderSearch, countTeldaTorSearch, callback)
                            else {
                                val retryToken = VideoResultCallback(this@TeldaTorRepository, genderSearch, countTeldaTorSearch, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {
                    // The match is reported only when the flag is true and all seven data parts
                    // are non-null. For example, success true with story missing skips
                    // onRandomSearch but still delivers message, type code and onComplete.
                    val success = (body.success == true) && body.data?.user != null && body.data?.callConfig != null && body.data?.coin != null && body.data?.agora != null && body.data?.historic != null && body.data?.call != null && body.data?.story != null

                    if(success){
                        // The non-null assertions rely on the check above having passed for every
                        // field.
                        callback.onRandomSearch(body.data?.user!!, body.data?.callConfig!!, body.data?.coin!!, body.data?.agora!!, body.data?.historic!!,  body.data?.call!!, body.data?.story!!)
                    }

                    // Message and type code are delivered whether or not a match was reported, so
                    // the caller can explain why none arrived.
                    body.message?.let(callback::onMessage)

                    // typeCode is converted with toInt before being passed on.
                    body.typeCode?.let { callback.onTypeCode(it.toInt()) }

                    callback.onComplete()
                }
            }

            // Failure reports only a message; onRandomSearch and onTypeCode are not called.
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onMessage("Video random error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Pays for a random video search with the given gender filter and reports the resulting user,
     * call config, coin and story.
     */
    fun payRandom(genderSearch: Int, callback: CountCallback) {
        val map = HashMap<String, Any?>().apply {
            put("user_id", cache.userId)
            put("gender_search", genderSearch)
        }

        (l_2.N().b() as ApiService).payRandomVideo(authToken(), map).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                payRandom(genderSearch, callback)
                            else {
                                val retryToken = StoryResultCallback(this@TeldaTorRepository, genderSearch, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {
                    // Needs the flag plus four data parts; agora, historic and call are not
                    // required here, unlike searchRandom.
                    val success = (body.success == true) && body.data?.user != null && body.data?.callConfig != null && body.data?.coin != null && body.data?.story != null

                    if(success){
                        // Assertions depend on the four-field check above.
                        callback.onRandomPay(body.data?.user!!, body.data?.callConfig!!, body.data?.coin!!, body.data?.story!!)
                    }

                    body.message?.let(callback::onMessage)

                    // As in searchRandom, the type code is delivered regardless of payment
                    // success, just before onComplete.
                    body.typeCode?.let { callback.onTypeCode(it.toInt()) }

                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onMessage("Video random pay error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Files a complaint about another user with a numeric type and free text, and reports the
     * server's success flag.
     */
    fun saveComplaint(userId: String, complaintType: Int, complaintMessage: String, callback: ResultCallback2<Boolean>) {
        val map = HashMap<String, Any?>().apply {
            // The target user goes under complaint_user_id through RequestParams, alongside the
            // caller's own user fields.
            RequestParams.putUserParam(this@TeldaTorRepository.cache, this, "user_id", "complaint_user_id", userId)
            put("complaint_type", complaintType)
            // The message text is sent as given; an empty string still adds the field.
            put("complaint_message", complaintMessage)
        }

        (l_2.N().b() as ApiService).saveComplaint(authToken(), map).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                // Re-sends the same complaint, so a repeat after a token retry
                                // submits the text once more.
                                saveComplaint(userId, complaintType, complaintMessage, callback)
                            else {
                                // Retry object holds every complaint argument so the request can
                                // be rebuilt in full.
                                val retryToken = MessageResultCallback(this@TeldaTorRepository, userId, complaintType, complaintMessage, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {
                    callback.onSuccess(body.success == true)
                    body.message?.let(callback::onMessage)
                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onMessage("Video random save complaint error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

    /**
     * Records the random call status with another user, optionally for a named channel.
     */
    fun saveStatus(userId: String, channelName: String?, callback: ResultCallback2<Boolean>) {
        val map = HashMap<String, Any?>().apply {
            RequestParams.putUserParam(this@TeldaTorRepository.cache, this, "user_id", "call_user_id", userId)
            // Uses the key channel_name; the channel is omitted when null.
            channelName?.let { put("channel_name", it) }
        }

        (l_2.N().b() as ApiService).saveRandomVideoStatus(authToken(), map).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    response.errorBody()?.let { error ->
                        val errorBody = ResponseError(error)
                        handleResponseError(errorBody) { isRetryToken, message, retryTokenCallback ->
                            if (isRetryToken && retryTokenCallback != null)
                                // Re-runs with the same user and channel.
                                saveStatus(userId, channelName, callback)
                            else {
                                val retryToken = NotifyResultCallback(this@TeldaTorRepository, userId, channelName, callback, message)
                                refreshTokenAndRetry(retryToken)
                            }
                        }
                    }
                } else {
                    // Same ordering as the other Boolean calls: flag, optional message,
                    // onComplete.
                    callback.onSuccess(body.success == true)
                    body.message?.let(callback::onMessage)
                    callback.onComplete()
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Unlike cancelRandomSearch and saveComplaint, a failure here explicitly reports
                // false before the message.
                callback.onSuccess(false)
                callback.onMessage("Video random save status error internal: ${t.message}")
                callback.onComplete()
            }
        })
    }

}
