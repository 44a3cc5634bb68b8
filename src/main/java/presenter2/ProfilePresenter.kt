/*
 * Drives a ProfileView. logout goes through the settings service with a cache-clearing callback.
 * loadUser stores a user from ProfileRepository, which currentEmail then reads. updateItems turns
 * pairs into the maps that the view renders.
 */
package presenter2

import app.cache3.ClearCacheCallback
import app.cache3.NotificationLoader
import app.profile2.ProfileRepository
import com.belnevel.common.model.User
import contract.ProfileContract
import contract.ProfileView
import callback.ResultCallback2

class ProfilePresenter(
    var view: ProfileView?,
    val api: NotificationLoader,
    val analytics: ProfileRepository,


    ) : ProfileContract {


    override fun onDestroy() {
        view = null
    }

    override fun logout() {

        view?.showLoading(true)



        api.cacheProvider.settingsService().logout(ClearCacheCallback(api.cacheProvider.createRemoteCache(),object : ResultCallback2<Boolean> {

            override fun onComplete() {
                view?.showLoading(false)
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onSuccess(data: Boolean) {

                view?.showLoggedOut()


            }

            override fun onProgress(response: Int) {}


        }))

    }



    /**
     * Starts as a default User, so currentEmail returns that object's email until loadUser
     * succeeds. A failed load keeps the previous value.
     */
    var user: User? = User()



    override fun loadUser(fromDB: Boolean?) {
        // A null fromDB is treated as false.
        analytics.fetchUser(fromDB == true, object : app.base.ResultCallback2<User> {

            override fun onComplete() {

            }

            override fun onError(message: String) {
            }

            override fun onSuccess(data: User) {
                this@ProfilePresenter.user = data
            }

            override fun onProgress(response: Int) {}


        })

    }



    override fun currentEmail() : String? {
        return user?.userEmail
    }

    override fun updateItems(vararg values: Pair<Any, Any>) {

        // Each pair becomes a map with the first value under "name" and the second under "icon".
        // For example, ("Logout", 3) gives {name=Logout, icon=3}.
        view?.showItems(values.map {
            mapOf(
                "name" to it.first,
                "icon" to it.second
            )
        })

    }







}
