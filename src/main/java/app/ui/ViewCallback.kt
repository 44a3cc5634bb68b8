/*
 * UI hooks for toasts, hiding loading, and empty or error states.
 */
package app.ui

interface ViewCallback {
    fun showToast(message: String)

    fun hideLoading()

    fun showEmpty()

    fun showError()
}
