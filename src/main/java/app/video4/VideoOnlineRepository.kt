/*
 * Fetches online video users from ApiService and reports them to a VideoOnlineListener.
 * fetchOnlineUsers builds the query and enqueues the call; FetchCallback keeps time and offset so
 * a retry after token handling or verification repeats the same request with the same listener.
 * Each attempt that reports an error or delivers users ends with one onComplete, while an attempt
 * that retries leaves completion to the new request.
 */
package app.video4

import androidx.activity.l_2
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.video3.VideoOnlineListener
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.VideoOnlineUser
import app.base.BaseCoinRepository
import app.base.LocalCache

class VideoOnlineRepository(
    private val cache: LocalCache
) : BaseCoinRepository(cache) {

    fun fetchOnlineUsers(
        time: Long?,
        offset: Int?,
        callback: VideoOnlineListener
    ) {
        val params = HashMap<String, Any?>()
        val userId = cache.userId
        params["user_id"] = userId
        val listTime = time
        // Without a time the key is left out entirely rather than sent as null.
        if (listTime != null) {
            params["time"] = listTime
        }
        val fetchOffset = offset
        // A null offset becomes the text "null" here, since toString on a nullable Int returns
        // that text.
        val offsetStr = fetchOffset.toString()
        params["users_offset"] = offsetStr

        val api = l_2.N().b() as ApiService
        // authParams, inherited from BaseCoinRepository, goes as the request headers; enqueue runs
        // the call asynchronously and reports to FetchCallback.
        val headers = authParams
        api.getOnlineUsers(headers, params)
            .enqueue(FetchCallback(callback, this, time, offset))
    }

    private class FetchCallback(
        private val callback: VideoOnlineListener,
        private val repository: VideoOnlineRepository,
        private val time: Long?,
        private val offset: Int?
    ) : Callback<ResponseData> {

        /**
         * Reached when no HTTP response arrives at all; the throwable's message is reported, then
         * completion.
         */
        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            val errorMessage = "Video online fetch error internal: ${t.message}"
            callback.onError(errorMessage)
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            val body = response.body()
            // Retrofit leaves body null for non-success HTTP responses and puts the payload in
            // errorBody instead.
            if (body == null) {
                val errorStr = response.errorBody()
                if (errorStr != null) {
                    // If handleError reports success with a non-null token, the same request is
                    // sent again at once; anything else goes through withVerification first.
                    repository.handleError(ResponseError(errorStr)) { success, message, token ->
                        if (success && token != null) {
                            repository.fetchOnlineUsers(time, offset, callback)
                        } else {
                            // Only when verification also fails does the listener see
                            // handleError's message and completion.
                            repository.withVerification { retrySuccess ->
                                if (retrySuccess) {
                                    repository.fetchOnlineUsers(time, offset, callback)
                                } else {
                                    callback.onError(message)
                                    callback.onComplete()
                                }
                            }
                        }
                    }
                } else {
                    // Neither a body nor an error body came back, so there is nothing to retry on.
                    callback.onError("Video online fetch error: empty response")
                    callback.onComplete()
                }
                return
            }

            // Copies the users into a fresh list; if data or its user list is null, onUsersLoaded
            // still runs with an empty list.
            val list = ArrayList<VideoOnlineUser>()
            val data = body.data
            val listConfig = data?.listConfig
            val onlineUsers = data?.videoOnlineUsers
            if (onlineUsers != null) {
                for (item in onlineUsers) {
                    list.add(item)
                }
            }
            callback.onUsersLoaded(list, listConfig)
            val message = body.message
            // A message inside a successful body is reported through onError after the users are
            // delivered, so one response can produce both.
            if (message != null) {
                callback.onError(message)
            }
            callback.onComplete()
        }
    }

}
