/*
 * Turns the asynchronous Retrofit reply to a story list request into calls on a StoryListCallback.
 * A readable body is copied into a list and passed on with its list configuration. An error body
 * goes to the repository's handleError. A returned token resends the same request, and otherwise
 * the repository's retry decides between resending and reporting the message. On each path that
 * reports, onComplete comes after any onError.
 */
package app.story2

import app.story.StoryListCallback
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Story
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadStoriesCallback(
    private val callback: StoryListCallback,
    private val repository: StoryRepository,
    private val storyId: String?
    ) : Callback<ResponseData> {
    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        callback.onError("Stories erro interno: " + t.message)
        callback.onComplete()
    }

    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        val body = response.body()
        if (body == null) {
            val error = response.errorBody()
            if (error != null) {
                // The retry calls loadStories with the same storyId and callback, so the new
                // request gets a fresh LoadStoriesCallback with the same arguments.
                repository.handleError(ResponseError(error)) { success, message, token ->
                    if (success && token != null) {
                        repository.loadStories(storyId, callback)
                    } else {
                        // Retry only if the repository manages to recover the session.
                        repository.retry { retry ->
                            if (retry) {
                                repository.loadStories(storyId, callback)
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

        // Copying into a new list means a missing data or stories field yields an empty list,
        // never null.
        val stories: MutableList<Story> = ArrayList()
        val config = body.data?.listConfig
        if (body.data?.stories != null) {
            for (story in body.data!!.stories!!) {
                stories.add(story)
            }
        }
        // Stories are delivered before the server message, so a body carrying both triggers
        // onStoriesLoaded and then onError.
        callback.onStoriesLoaded(stories, config)
        val message = body.message
        if (message != null) {
            callback.onError(message)
        }
        callback.onComplete()
    }

}
