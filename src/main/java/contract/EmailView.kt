package contract

/** What the e-mail presenter shows: the address and its state, errors by string id. */
interface EmailView {
    fun showLoading(loading: Boolean)
    fun showError(message: String)
    fun showEmailError(messageId: Int?)
    fun setEmail(email: String?)
    fun showUnverified()
    fun showVerified()
    fun showNoEmail()
    fun showEmailUpdated()
}
