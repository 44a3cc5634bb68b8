/*
 * Deletes the user's account for a SettingsView and shows loading while the request runs. The
 * service call is wrapped in ClearCacheAndNotifyCallback along with the result of
 * createRemoteCache. The view reports deletion only when success carries true, and a false result
 * shows no message.
 */
package presenter2

import app.cache3.ClearCacheAndNotifyCallback
import app.cache3.NotificationLoader
import settings.DeleteAccountPresenter as SettingsContract
import contract.SettingsView
import callback.ResultCallback2

class SettingsPresenter(
    var view: SettingsView?,
    val api: NotificationLoader,

    ) : SettingsContract {

    override fun onDestroy() {
        view = null
    }

    override fun deleteAccount() {

        view?.showLoading(true)

        api.cacheProvider.settingsService().deleteAccount(
            ClearCacheAndNotifyCallback(api.cacheProvider.createRemoteCache(),object : ResultCallback2<Boolean> {

            override fun onComplete() {
                view?.showLoading(false)
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onSuccess(data: Boolean) {

                if (data) {
                    view?.showAccountDeleted()
                }


            }

            override fun onProgress(response: Int) {}


        }))

    }


}
