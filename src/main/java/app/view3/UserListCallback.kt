/*
 * Receives a list of users, which may be null.
 */
package app.view3

import com.belnevel.common.model.User

interface UserListCallback {
    fun showUserList(users: List<User>?)
}
