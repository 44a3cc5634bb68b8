/*
 * Implements UserListView by passing each of its three calls unchanged to the wrapped view. A null
 * config passes through as it is.
 */
package app.user.list

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.User

internal class UserListViewDelegate(private val delegate: UserListView) :
    UserListView {
    override fun showMessage(message: String) {
        delegate.showMessage(message)
    }

    override fun hideLoading() {
        delegate.hideLoading()
    }

    override fun showUsers(users: List<User>, config: ListConfig?) {
        delegate.showUsers(users, config)
    }
}
