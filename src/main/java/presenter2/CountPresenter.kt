/*
 * Connects a CountView to the settings service reached through NotificationLoader. loadCount
 * fetches an integer and passes it to the view, and updateStatus saves a new integer value. Every
 * callback reaches the view through the nullable reference, so results that arrive after onDestroy
 * are dropped.
 */
package presenter2

import app.cache3.IntegerCallback
import app.cache3.NotificationLoader
import app.cache3.SetCountCallback
import contract.CountContract
import contract.CountView
import callback.ResultCallback2

class CountPresenter(
    var view: CountView?,
    val api: NotificationLoader,

    ) : CountContract {

    override fun onDestroy() {
        view = null
    }

    override fun updateStatus(from: Int) {


        // SetCountCallback receives the value from createRemoteCache and the same value being
        // saved. The inner callback ignores success and progress, so the view hears only about
        // errors.
        api.cacheProvider.settingsService().saveBlur(from, SetCountCallback(api.cacheProvider.createRemoteCache(), from, object : ResultCallback2<Boolean> {

            override fun onComplete() {}

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onSuccess(data: Boolean) {}

            override fun onProgress(response: Int) {}


        }))

    }



    override fun loadCount() {

        api.cacheProvider.createRemoteCache()

        api.cacheProvider.settingsService().fetchVideoBlur(IntegerCallback(object : ResultCallback2<Int> {

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onSuccess(data: Int) {

                view?.showCount(data)

            }

            override fun onProgress(response: Int) {}


        }))

    }

}
