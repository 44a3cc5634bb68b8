package app.verify

/** The screen that sends a verification code: loading, a message, the success. */
interface VerificationView {
    fun setLoading(loading: Boolean)

    fun showMessage(message: String)

    fun showVerificationSuccess()
}
