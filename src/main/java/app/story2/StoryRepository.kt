/*
 * Builds and sends the story requests for the cached user, with authorization from the inherited
 * getAuthToken. Each request is enqueued asynchronously with its own callback object. That object
 * holds this repository and the original arguments, so it can call loadStories, saveStory or
 * uploadStory again to resend. Uploads are wrapped in an Observable that runs UploadStoryBlock
 * only when subscribed.
 */
package app.story2

import androidx.activity.l_2
import app.network.ApiService
import app.story.StoryListCallback
import app.story.StoryRepositoryContract
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.base.ResultCallback2
import io.reactivex.rxjava3.core.Observable as a_2
import app.util.RequestParams
import tasks.UploadStoryBlock

class StoryRepository(
    private val cache: LocalCache

) : BaseCoinRepository(cache), StoryRepositoryContract {
    override fun uploadStory(
        video: String, image: String, callback: ResultCallback2<Int>
    ): a_2<Any> {
        // Nothing is sent until the returned Observable is subscribed, and each subscription runs
        // the block again.
        return a_2.create(UploadStoryBlock(video, image, this, callback))
    }

    /**
     * Returns an empty string when the cache holds no user id.
     */
    fun cacheUserId(): String = cache.getUserId().orEmpty()

    override fun loadStories(storyId: String?, callback: StoryListCallback) {
        val service = l_2.N().b() as ApiService
        val params = hashMapOf<String, Any?>()
        params["user_id"] = cache.getUserId()
        // A null storyId leaves the story_id key out of the parameters entirely.
        if (storyId != null) {
            params["story_id"] = storyId
        }
        service.getStories(getAuthToken(), params).enqueue(LoadStoriesCallback(callback, this, storyId))
    }

    override fun saveStory(storyId: String, created: String, callback: ResultCallback2<Boolean>) {
        val service = l_2.N().b() as ApiService
        val params = hashMapOf<String, Any?>()
        RequestParams.putUserParam(cache, params, "user_id", "story_id", storyId)
        params["created"] = created
        // Saving is sent through the deleteStory endpoint, with SaveStoryCallback handling the
        // reply.
        service.deleteStory(getAuthToken(), params).enqueue(SaveStoryCallback(callback, this, storyId, created))
    }
}
