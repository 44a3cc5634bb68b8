package app.userlist2

import com.belnevel.common.model.User
import uf.BaseView2

/**
 * Filters for the user list; only online and searchText can be reassigned.
 */
interface UserListView : BaseView2 {

    val verified: Boolean?

    val ageMax: Int?

    val isLoading: Boolean

    var online: Boolean?

    val ageMin: Int?

    val users: List<User>

    var searchText: String?

    val photoOnly: Boolean?

    val distance: Int?

    fun updateAgeMin(ageMin: Int)

    fun refreshList()

    fun clear()

    fun hideEmptyState()

    fun showEmptyState()

    fun showLoading()
}
