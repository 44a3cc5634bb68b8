/*
 * Callbacks for dismiss, cancel, confirm, errors and switching the enabled state.
 */
package app.ui.screen

interface ControlListener {
    fun onDismiss()
    fun setEnabled(yes: Boolean)
    fun onCancel()
    fun onError(errorMessage: String?)
    fun onConfirm()
}
