/*
 * Sends three asynchronous Retrofit requests (start a video call, save a gender choice, load the
 * user), each carrying the cached user id and headers from getHeaders, and reports the outcome
 * through the caller's callback. Every response handler follows one path: when a body is present
 * it is unpacked and reported, then any server message goes to onError, then onComplete. When the
 * body is missing but an error body exists, the error goes to makeCallback; its result either
 * reissues the same request, or passes to retryWithRefresh, which reissues it on true and
 * otherwise reports the message and completes.
 */
package app.presenter

import app.network.ApiService
import retrofit2.Call
import retrofit2.Response
import app.video.Callback
import app.video.VideoCallFlow
import app.video.VideoCallTracker
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Story
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import com.belnevel.common.model.TeldaTorGender
import app.base.BaseCoinRepository
import app.base.LocalCache

class VideoCallPresenter(videoCacheLocal: LocalCache) : BaseCoinRepository(videoCacheLocal), VideoCallTracker {

    /**
     * The same LocalCache is handed to BaseCoinRepository, and the user id is read from it each
     * time a request is built, so a reissued request reads the id again.
     */
    private val videoCache = videoCacheLocal
    private val tag = VideoCallPresenter::class.java.simpleName

    fun fetchVideoThumbs(callback: VideoCallFlow) {
        // Create user id param
        val params = HashMap<String, Any>()
        params["user_id"] = videoCache.getUserId()

        // getHeaders is called again for every attempt, including the recursive ones below, so a
        // reissued request never reuses the headers of the failed one.
        val call = (androidx.activity.l_2.N().b() as ApiService).startVideo(getHeaders(), params)
        // Retrofit calls onFailure when no HTTP response arrives and onResponse for any response,
        // including error status codes.
        call.enqueue(object : retrofit2.Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // If t.message is null, Kotlin string concatenation makes the text end in "null".
                val error = "Video fetch users thumbs error internal: " + t.message
                callback.onError(error)
                callback.onComplete()
            }

            override fun onResponse(
                call: Call<ResponseData>,
                response: Response<ResponseData>
            ) {
                // Retrofit leaves body() null for non-2xx responses, so this branch handles HTTP
                // errors through the error body.
                val data = response.body()
                if (data == null) {
                    val body = response.errorBody()
                    if (body != null) {
                        // A successful result with a token reissues fetchVideoThumbs with the same
                        // callback, so the caller sees a single onComplete from the final attempt
                        // rather than from this one.
                        makeCallback(ResponseError(body)) { success: Boolean, message: String, token: Token? ->
                            if (success && token != null) {
                                // Request
                                fetchVideoThumbs(callback)
                            } else {
                                // Reached when makeCallback reports failure or no token; true
                                // reissues the request, false ends it with the message that
                                // makeCallback supplied.
                                retryWithRefresh { result: Boolean ->
                                    if (result) {
                                        // Request
                                        fetchVideoThumbs(callback)
                                    } else {
                                        callback.onError(message)
                                        callback.onComplete()
                                    }
                                }
                            }
                        }
                    }

                    // Returning here keeps the code below from reading a null body.
                    return
                }

                // A null data.data makes all of these null, which later skips startCall.
                val user = if (data.data != null) data.data!!.user else null
                val story = if (data.data != null) data.data!!.story else null
                val point = if (data.data != null) data.data!!.coin else null
                val teldaTorGender =
                    if (data.data != null) data.data!!.teldaTorGender else null
                val callConfig = if (data.data != null) data.data!!.callConfig else null
                // The list is empty when users is missing, and any null entries are copied as they
                // are.
                val users = ArrayList<User?>()
                if (data.data != null &&
                    data.data!!.users != null
                ) {
                    for (item in data.data!!.users!!) {
                        users.add(item)
                    }
                }

                // startCall needs user, coin, gender and config together, while story may be null
                // and users may be empty. For example, a body with a user and a coin but no
                // callConfig reaches only the message check and onComplete.
                if (user != null && point != null && teldaTorGender != null && callConfig != null) {
                    val item: User = user
                    val theStory: Story? = story
                    val thePoint: Coin = point
                    val theUsers = users
                    val theTeldaTorGender: TeldaTorGender = teldaTorGender
                    val theConfig: CallConfig = callConfig
                    callback.startCall(item, theStory, thePoint, theUsers, theTeldaTorGender, theConfig)
                }

                // This check is independent of startCall, so one response can both start a call
                // and report an error.
                if (data.message != null) {
                    callback.onError(data.message!!)
                }

                // On the body-present path onComplete runs exactly once, after every other
                // callback.
                callback.onComplete()
            }
        })
    }

    /**
     * The gender code is sent unchanged, and retries resend the same value.
     */
    fun updateGender(gender: Int, callback: Callback<Boolean>) {
        // Create user id param
        val params = HashMap<String, Any?>()
        params["user_id"] = videoCache.getUserId()
        params["gender"] = gender

        val call = (androidx.activity.l_2.N().b() as ApiService).saveRandomVideoGender(getHeaders(), params)
        call.enqueue(object : retrofit2.Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                val error = "Video update gender error internal: " + t.message
                callback.onError(error)
                callback.onComplete()
            }

            override fun onResponse(
                call: Call<ResponseData>,
                response: Response<ResponseData>
            ) {
                val data = response.body()
                if (data == null) {
                    val body = response.errorBody()
                    if (body != null) {
                        makeCallback(ResponseError(body)) { success: Boolean, message: String, token: Token? ->
                            if (success && token != null) {
                                // Request
                                updateGender(gender, callback)
                            } else {
                                retryWithRefresh { result: Boolean ->
                                    if (result) {
                                        // Request
                                        updateGender(gender, callback)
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

                // Only an explicit true counts; a null or false success both give false. onSuccess
                // is called on every response that has a body.
                val onUpdated = data.success != null && data.success == true
                callback.onSuccess(onUpdated)
                if (data.message != null) {
                    callback.onError(data.message!!)
                }

                callback.onComplete()
            }
        })
    }

    /**
     * Only when success is true and a user is present does the caller get onSuccess; otherwise it
     * gets just the message, if any, and onComplete.
     */
    override fun loadUser(callback: Callback<User>) {
        // Create user id param
        val params = HashMap<String, Any?>()
        params["user_id"] = videoCache.getUserId()

        val call = (androidx.activity.l_2.N().b() as ApiService).getUser(getHeaders(), params)
        call.enqueue(object : retrofit2.Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                val error = "Video fetch user error internal: " + t.message
                callback.onError(error)
                callback.onComplete()
            }

            override fun onResponse(
                call: Call<ResponseData>,
                response: Response<ResponseData>
            ) {
                val data = response.body()
                if (data == null) {
                    val body = response.errorBody()
                    if (body != null) {
                        makeCallback(ResponseError(body)) { success: Boolean, message: String, token: Token? ->
                            if (success && token != null) {
                                // Request
                                loadUser(callback)
                            } else {
                                retryWithRefresh { result: Boolean ->
                                    if (result) {
                                        // Request
                                        loadUser(callback)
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

                if (data.success != null && data.success == true) {
                    val user = if (data.data != null) data.data!!.user else null
                    // Has user
                    if (user != null) {
                        callback.onSuccess(user)
                    }
                }

                if (data.message != null) {
                    callback.onError(data.message!!)
                }

                callback.onComplete()
            }
        })
    }

    override fun applyCoin(coin: Coin?) {
        throw UnsupportedOperationException()
    }

    override fun setGenderFilter(gender: String?) {
        throw UnsupportedOperationException()
    }

    override fun applyCallConfig(callConfig: CallConfig?) {
        throw UnsupportedOperationException()
    }

    override fun applyStory(story: Story?) {
        throw UnsupportedOperationException()
    }

}
