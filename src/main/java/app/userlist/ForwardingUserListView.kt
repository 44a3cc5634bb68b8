/*
 * Implements UserListView by passing each call, with its arguments unchanged, to the delegate
 * fixed at construction. It adds no state or logic of its own, so callers get exactly the
 * delegate's behaviour.
 */
package app.userlist

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.User

class ForwardingUserListView(val delegate: UserListView) : UserListView{
    override fun showUsers(users: List<User>, config: ListConfig?) {
        delegate.showUsers(users, config)
    }

    override fun hideLoading() {
        delegate.hideLoading()
    }

    override fun showError(message: String) {
        delegate.showError(message)
    }

    override fun showMessage(value: Int) {
        delegate.showMessage(value)
    }

    override fun showText(text: String) {
        delegate.showText(text)
    }

}
