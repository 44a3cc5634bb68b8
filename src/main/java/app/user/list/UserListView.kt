package app.user.list

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.User
import base.BaseView

/**
 * showUsers accepts a null config, so implementations must handle it.
 */
interface UserListView : BaseView {
    /**
     * Show Users data to the ui
     *
     */
    fun showUsers(users: List<User>, config: ListConfig?)

    fun hideLoading()
    fun showMessage(text: String)
}
