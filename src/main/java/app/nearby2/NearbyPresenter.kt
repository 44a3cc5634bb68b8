/*
 * Loads nearby users for a UserListView and relays loading, errors and results back to it.
 * showPurchase turns the spinner on and passes the cache from the repository's preferences to
 * NearbyUsersRepository, whose results reach LoadCallback through UserListViewDelegate.
 * LoadCallback reads and writes the presenter's view and limit, so once onDestroy clears the view,
 * late callbacks change nothing.
 */
package app.nearby2

import app.nearby.NearbyUsersRepository
import app.user.list.UserListDependencies
import app.user.list.UserListViewDelegate
import app.users.PurchaseView
import app.users.UserListView
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.User
import app.base.LocalCache

class NearbyPresenter(
    private var view: UserListView?,
    private val repository: UserListDependencies
) : PurchaseView {

    /**
     * Returned by getCoinCount; it starts at 10, takes listConfig.limit after a non-empty load
     * with pagination false, and becomes 0 in onDestroy.
     */
    private var limit = 10

    override fun showPurchase(loading: Boolean?, userId: Int?) {
        view?.setLoading(true)
        val cache = repository.preferences.cacheLocal
        NearbyUsersRepository(cache).fetchUsers(
            userId,
            UserListViewDelegate(LoadCallback(loading, this))
        )
    }

    override fun onDestroy() {
        view = null
        limit = 0
    }

    override fun getCoinCount(): Int = limit

    /**
     * Implements app.user.list.UserListView, a different interface from the app.users.UserListView
     * held in view.
     */
    private class LoadCallback(
        private val pagination: Boolean?,
        private val presenter: NearbyPresenter
    ) : app.user.list.UserListView {
        override fun hideLoading() {
            presenter.view?.setLoading(false)
        }

        override fun showMessage(message: String) {
            presenter.view?.showError(message)
        }

        override fun showUsers(users: List<User>, listConfig: ListConfig?) {
            // Only an explicit false takes this branch; true and null both fall through to
            // showUsers below.
            if (pagination == false) {
                if (users.isEmpty()) {
                    presenter.view?.showEmpty()
                } else {
                    // A null listConfig keeps the previous limit.
                    if (listConfig != null) presenter.limit = listConfig.limit
                    presenter.view?.showMoreUsers(users)
                }
            } else {
                presenter.view?.showUsers(users)
            }
        }

    }

}
