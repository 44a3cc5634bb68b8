/*
 * View contract for a filtered user list. It exposes nullable filter values for verified, age
 * range, online, photo only, distance and search text, plus list and empty-state controls.
 */
package app.userlist2

import com.belnevel.common.model.User
import uf.BaseView2

interface UserListView : BaseView2 {

    fun getVerified(): Boolean?

    fun getAgeMax(): Int?

    fun isLoading(): Boolean

    fun getOnline(): Boolean?

    fun setOnline(online: Boolean?)

    fun getAgeMin(): Int?

    fun getUsers(): List<User>?

    fun getSearchText(): String?

    fun setSearchText(text: String?)

    fun getPhotoOnly(): Boolean?

    fun getDistance(): Int?

    fun setAgeMin(age: Int)

    fun refreshList()

    fun clear()

    fun hideEmptyState()

    fun showEmptyState()

    fun showLoading()
}
