package contract

/** What the password presenter shows: an error (string id, null clears it) per field. */
interface PasswordView {
    fun showLoading(loading: Boolean)
    fun showError(message: String)
    fun showOldPasswordError(messageId: Int?)
    fun showNewPasswordError(messageId: Int?)
    fun showConfirmError(messageId: Int?)
    fun showPasswordChanged()
}
