/*
 * Loads stories for a category into a nullable view and keeps two pieces of session state that the
 * view reads through getters. One is the page limit, which starts at 10 and is replaced by the
 * limit from a non-null config after a non-empty load. The other is the user, which starts as a
 * default User and is replaced by the cached user when there is one. onDestroy clears the view and
 * the user, so getUserThumb and getUserLevel then return null.
 */
package app.story3

import app.story.StoryListCallback
import app.story.StoryListCallbackWrapper
import app.story.StoryManager
import app.storyview.StoryListContract
import app.storyview.StoryListView
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

class StoryListPresenter(
    private var view: StoryListView?,
    private val dataSource: StoryManager
) : StoryListContract {

    private var limit: Int = 10
    private var user: User? = User()

    override fun loadStories(category: String) {

        view?.showLoading(true)

        val callback = object : StoryListCallback {
            override  fun onStoriesLoaded(items: List<Story>?, config: ListConfig?) {
                // A null or empty list shows the empty state and leaves the limit as it was.
                if (items.isNullOrEmpty()) {
                    view?.showEmpty()
                } else {

                    if (config != null) {
                        // For example, a config with limit 20 makes getLimit return 20 from then
                        // on, until another non-empty load brings a different config.
                        limit = config.limit
                    }
                    view?.showStories(items)

                }
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onComplete() {
                view?.showLoading(false)
            }
        }

        dataSource.source.createNavigator().loadStories(category, StoryListCallbackWrapper(callback))
    }

    override fun loadCachedUser() {
        // When no cached user exists, the previous user, at first the default User(), is kept.
        dataSource.source.repository.cachedUser()?.let { user = it }
    }

    override fun onDestroy() {
        view = null
        user = null
    }

    override fun getLimit(): Int {
        return limit
    }

    override fun getUserThumb(): String? {
        return user?.userThumb
    }

    override fun getUserLevel(): Int? {
        return user?.userLevel
    }
}
