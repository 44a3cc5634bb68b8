package app.story

import app.base.ResultCallback2
import io.reactivex.rxjava3.core.Observable

/**
 * The stories endpoints: list (stories), post (story/save, multipart) and delete (story/delete).
 */
interface StoryRepositoryContract {
    fun loadStories(storyId: String?, callback: StoryListCallback)

    fun uploadStory(video: String, image: String, callback: ResultCallback2<Int>): Observable<Any>

    fun saveStory(storyId: String, created: String, callback: ResultCallback2<Boolean>)
}
