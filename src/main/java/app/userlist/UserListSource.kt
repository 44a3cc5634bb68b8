package app.userlist

import app.base.ResultCallback2

/**
 * Where the swipe cards come from: pages of users from an offset, and the like or pass of one user.
 * [destroyed] is set when the screen goes away.
 */
interface UserListSource {
    var destroyed: Boolean

    fun loadUsers(usersOffset: Int?, callback: UserListView)

    fun likeUser(userId: String, likeType: Int, callback: ResultCallback2<Boolean>)
}
