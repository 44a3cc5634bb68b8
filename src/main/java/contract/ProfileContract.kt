package contract

import app.base.BaseView2

/** The settings menu's presenter: its items, the user's e-mail and logging out. */
interface ProfileContract : BaseView2 {
    fun logout()
    fun loadUser(fromDB: Boolean?)
    fun currentEmail(): String?
    fun updateItems(vararg values: Pair<Any, Any>)
}

/** What the settings menu presenter shows. */
interface ProfileView {
    fun showLoading(loading: Boolean)
    fun showError(message: String)
    fun showLoggedOut()
    fun showItems(items: List<Map<String, Any>>)
}
