package app.user.list

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.User
import base.BaseView

/**
 * showUsers accepts null users and null config, so implementations must handle either.
 */
interface UserListView : BaseView {
    /**
     * Show Users data to the ui
     *
     */
    fun showUsers(users: List<User>?, config: ListConfig?)

    fun hideLoading()
    fun showToastMessage(text: String)
}
