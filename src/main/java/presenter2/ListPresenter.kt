/*
 * Loads one page of blocked users for a ListView, with the loading indicator switched on before
 * the request and off in onComplete. The page number is passed through as given, including null.
 * An empty result shows the empty state instead of an empty list.
 */
package presenter2

import app.cache3.Callback
import app.cache3.NotificationLoader
import app.cache3.UserListCallback
import contract.ListContract
import contract.ListView

class ListPresenter(
    var view: ListView?,
    val api: NotificationLoader,


    ) : ListContract {

    override fun onDestroy() {
        view = null
    }



    override fun loadBlockedUsers(
        page: Int?
    ) {

        view?.showLoading(true)

        api.cacheProvider.settingsService().fetchUsersBlocked(page, UserListCallback(object : Callback<List<com.belnevel.common.model.User>> {

            override fun onComplete() {
                view?.showLoading(false)
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onSuccess(data: List<com.belnevel.common.model.User>) {

                if (data.isEmpty()) view?.showEmpty()
                else {
                    view?.showUsers(data)
                }

            }

            override fun onProgress(response: Int) {}


        }))

    }

}
