/*
 * Saves a story for a category and reflects the outcome on a view that may already be gone. A
 * loading state is shown first, and callback results go to the view through safe calls. Because
 * onDestroy clears the view, callbacks that arrive late do nothing.
 */
package app.story3

import app.base.ResultCallback2
import app.story.SaveStoryCallbackWrapper
import app.story.StoryManager
import app.storyview.ConfirmView
import app.storyview.StoryViewPresenter

class ConfirmPresenter(
    private var view: ConfirmView?,
    private val dataSource: StoryManager
) : StoryViewPresenter {

    override fun submitConfirm(path: String, category: String) {
        view?.showLoading(true)

        val callback = object : ResultCallback2<Any> {
            override fun onSuccess(any: Any) {
                // The success value must be a Boolean or this cast throws. A false result shows
                // nothing, and only onComplete then hides the loading state.
                val isSuccess = any as Boolean
                if (isSuccess) view?.showConfirmed()
            }

            override  fun onProgress(percentage: Int) {

            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override  fun onComplete() {
                // Loading is turned off only here, never in onSuccess or onError.
                view?.showLoading(false)
            }
        }

        dataSource.source.createNavigator().saveStory(path, category, SaveStoryCallbackWrapper(callback))
    }

    override fun onDestroy() {
        view = null
    }
}
