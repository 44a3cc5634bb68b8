package app.story2

import androidx.activity.l_2
import app.network.ApiService
import app.story.StoryListCallback
import app.story.StoryRepositoryContract
import app.base.BaseCoinRepository
import app.base.LocalCache
import base.ResultCallback2
import do_.a_2
import mo.b_2
import params.RequestParams
import tasks.UploadStoryBlock

class StoryRepository(
    private val cache: LocalCache

) : BaseCoinRepository(cache), StoryRepositoryContract {
    fun uploadStory(
        video: String, image: String, callback: ResultCallback2<Int>
    ): a_2<Any> {
        return b_2(UploadStoryBlock(video, image, this, callback))
    }

    fun loadStories(storyId: String?, callback: StoryListCallback) {
        val service = l_2.N().b() as ApiService
        val params = hashMapOf<String, Any>()
        params["user_id"] = cache.getUserId()
        // story_id is sent only for a non-null storyId; with null the request carries just the
        // user id.
        if (storyId != null) {
            params["story_id"] = storyId
        }
        // The callback keeps storyId so a recovered session can resend the same query.
        service.getStories(authToken(), params).t0(LoadStoriesCallback(callback, this, storyId))
    }

    fun saveStory(storyId: String, created: String, callback: ResultCallback2<Boolean>) {
        val service = l_2.N().b() as ApiService
        val params = hashMapOf<String, Any>()
        RequestParams.putUserParams(cache, params, "user_id", "story_id", storyId)
        params["created"] = created
        // storyId and created go to the callback so it can rebuild this request after a token
        // refresh.
        service.deleteStory(authToken(), params).t0(SaveStoryCallback(callback, this, storyId, created))
    }
}
