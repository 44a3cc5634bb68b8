package app.storyview

import com.belnevel.common.model.Story

/** The list of stories (StoryActivity). */
interface StoryListView {
    fun showLoading(loading: Boolean)
    fun showEmpty()
    fun showStories(stories: List<Story>)
    fun showError(message: String)
}

interface StoryListContract {
    fun loadStories(category: String)
    fun loadCachedUser()
    fun onDestroy()
    fun getLimit(): Int
    fun getUserThumb(): String?
    fun getUserLevel(): Int?
}

/** A story shown full screen (StoryViewActivity), which its owner may delete. */
interface ConfirmView {
    fun showLoading(loading: Boolean)
    fun showConfirmed()
    fun showError(message: String)
}

interface StoryViewPresenter {
    fun submitConfirm(path: String, category: String)
    fun onDestroy()
}

/** The recorded clip sent as a new story (StoryUploadActivity). */
interface SubmitView {
    fun onSubmitSuccess()
    fun showError(message: String)
}

interface SubmitContract {
    fun submitReport(text: String, category: String)
    fun onDestroy()
}
