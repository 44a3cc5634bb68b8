/*
 * Uploads a report's text for a category and tells the view when it succeeds. uploadStory returns
 * an Rx stream, which is subscribed on the io scheduler and observed on the main scheduler.
 * Outcomes arrive through the wrapped ResultCallback2. onDestroy clears the view so that later
 * callbacks have no effect.
 */
package app.story3

import app.base.ResultCallback2
import app.story.StoryManager
import app.story.UploadStoryCallbackWrapper
import app.storyview.SubmitContract
import app.storyview.SubmitView
import app.rx.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SubmitPresenter(
    private var view: SubmitView?,
    private val dataSource: StoryManager
) : SubmitContract {

    override fun submitReport(text: String, category: String) {

        val callback = object : ResultCallback2<Any> {
            override fun onSuccess(any: Any) {
                // The success value must be an Int or this cast throws before onSubmitSuccess is
                // reached.
                val index = any as Int
                view?.onSubmitSuccess()
            }

            override  fun onError(message: String) {
                view?.showError(message)
            }

            override fun onProgress(percentage: Int) {

            }

            override fun onComplete() {

            }
        }

        // Nothing runs until subscribe. subscribeOn keeps the upload off the caller's thread, and
        // observeOn moves delivery to the main scheduler.
        dataSource.source.createNavigator().uploadStory(text, category, UploadStoryCallbackWrapper(callback))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainScheduler)
            .subscribe {

            }
    }

    override fun onDestroy() {
        view = null
    }

}
