package app.videocall

import app.userlist.UserListRepository
import app.view3.UserListCallback
import app.view3.UserListView
import com.belnevel.common.model.User

/** Shows the users the random video search was opened with, while its screen lives. */
class VideoUserListPresenter(
    private var view: UserListCallback?,
    private val repository: UserListRepository
) : UserListView {

    override fun showUsers(users: List<User>?) {
        view?.showUserList(users)
    }

    override fun onDestroy() {
        view = null
    }
}
