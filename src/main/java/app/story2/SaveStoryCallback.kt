/*
 * Handles the Retrofit reply to the request that StoryRepository.saveStory sends through the
 * service's deleteStory endpoint, and reports a Boolean result through ResultCallback2. It keeps
 * storyId and created so the repository can resend the request unchanged. On an error body,
 * handleError resends when it yields a token; otherwise the repository's retry decides between
 * resending and reporting the message. A readable body has its success flag passed through
 * ResponseUtil, then any returned message goes to onError, and onComplete closes each reporting
 * path.
 */
package app.story2

import app.base.ResultCallback2
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import helpers.LogUtils
import util.ResponseUtil

class SaveStoryCallback(
    private val callback: ResultCallback2<Boolean>,
    private val repository: StoryRepository,
    private val storyId: String,
    private val created: String
    ) : Callback<ResponseData> {
    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        // The failure is logged with the callback passed along, and completion is signalled
        // afterwards regardless.
        LogUtils.logError(t, StringBuilder("Story delete error internal: "), callback)
        callback.onComplete()
    }

    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        val body = response.body()
        if (body == null) {
            val error = response.errorBody()
            if (error != null) {
                repository.handleError(ResponseError(error)) { success, message, token ->
                    if (success && token != null) {
                        // Resending goes back through saveStory, which builds the parameters again
                        // from the cache and the stored storyId and created.
                        repository.saveStory(storyId, created, callback)
                    } else {
                        // Retry only if the repository manages to recover the session.
                        repository.retry { retry ->
                            if (retry) {
                                repository.saveStory(storyId, created, callback)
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

        // Passes the success flag to the callback and returns the server message, if any.
        val message = ResponseUtil.reportSuccess(body.success, true, callback, body)
        // A message returned after the success flag is still routed to onError, so a successful
        // reply with a message reaches both onSuccess-side reporting and onError.
        if (message != null) {
            callback.onError(message)
        }
        callback.onComplete()
    }

}
