package contract

import app.base.BaseView2

/**
 * The presenter of a ListView: loads the blocked users from the given offset.
 */
interface ListContract : BaseView2 {
    fun loadBlockedUsers(page: Int?)
}
