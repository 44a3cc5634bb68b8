package contract

/** What the delete-account presenter shows. */
interface SettingsView {
    fun showLoading(loading: Boolean)
    fun showError(message: String)
    fun showAccountDeleted()
}
