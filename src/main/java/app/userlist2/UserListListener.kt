/*
 * Callbacks for user list changes: search, filter, loading state, loaded users, errors and refresh
 * requests.
 */
package app.userlist2

import com.belnevel.common.model.User

interface UserListListener {

    fun onSearchChanged(query: String)

    fun onUsersLoaded(users: List<User>)

    fun onLoadingChanged(loading: Boolean)

    fun onError(message: String)

    fun onFilterChanged(filter: String?)

    fun onRefresh()
}
