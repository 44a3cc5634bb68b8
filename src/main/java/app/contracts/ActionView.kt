/*
 * Declares view calls for errors, item progress with an optional title, and loading.
 */
package app.contracts

interface ActionView {
    fun showError(message: String)
    fun showItem(id: String, message: String, progress: Int, total: Int, title: String?)
    fun hideLoading()
    fun setLoading(isLoading: Boolean)
}
