/*
 * View contract for loading, errors, an initial user list, more users, and an empty state.
 */
package app.users

import com.belnevel.common.model.User

interface UserListView {
    fun setLoading(show: Boolean)
    fun showError(error: String)
    fun showUsers(users: List<User>)
    fun showMoreUsers(users: List<User>)
    fun showEmpty()
}
