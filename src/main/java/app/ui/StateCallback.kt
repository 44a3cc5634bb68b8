/*
 * UI hooks for toggling the enabled state and showing or hiding progress.
 */
package app.ui

interface StateCallback {
    fun setEnabled(enabled: Boolean)

    fun showProgress()

    fun hideProgress()
}
