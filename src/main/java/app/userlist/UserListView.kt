/*
 * Extends BaseView with three calls: show users with a nullable ListConfig, hide loading and show
 * an error.
 */
package app.userlist

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.User
import app.base.BaseView

interface UserListView : BaseView {
    fun showUsers(users: List<User>, listConfig: ListConfig?)
    fun hideLoading()
    fun showError(message: String)
}
