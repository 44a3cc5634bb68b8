/*
 * A BaseView2 view that shows a list of users, which may be null.
 */
package app.view3

import base.BaseView2
import com.belnevel.common.model.User

interface UserListView : BaseView2 {
    fun showUsers(users: List<User>?)
}
