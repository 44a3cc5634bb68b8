/*
 * Declares loading state, dialog dismissal and short text messages for a view.
 */
package app.profile.edit

interface StatusView {
    fun setLoading(loading: Boolean)
    fun hideDialog()
    fun showToast(msg: String)
}
