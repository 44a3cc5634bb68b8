package app.story2

import app.story.StoryListCallback
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Story
import app.network2.b_2
import app.network2.d_2
import app.network2.x_2

class LoadStoriesCallback(
    private val callback: StoryListCallback,
    private val repository: StoryRepository,
    private val storyId: String?
    ) : d_2<ResponseData> {
    /**
     * Transport failures are reported once with the throwable text and are not retried.
     */
    override fun a(call: b_2<ResponseData>, t: Throwable) {
        callback.onError("Stories erro interno: " + t.message)
        callback.onComplete()
    }

    override fun d(call: b_2<ResponseData>, response: x_2<ResponseData>) {
        val body = response.b
        // With no body, only an error payload leads to a retry. With neither, the callback gets no
        // call at all.
        if (body == null) {
            val error = response.c
            if (error != null) {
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

        // A missing data block or story list gives an empty list, so onStoriesLoaded still runs.
        // config may be null.
        val stories: MutableList<Story> = ArrayList()
        val config = body.data?.listConfig
        if (body.data?.stories != null) {
            for (story in body.data!!.stories!!) {
                stories.add(story)
            }
        }
        callback.onStoriesLoaded(stories, config)
        val message = body.message
        // A server message is reported as an error even after stories were delivered, so one
        // response can trigger both calls.
        if (message != null) {
            callback.onError(message)
        }
        callback.onComplete()
    }

}
