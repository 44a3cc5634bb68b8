package app.verify

/** Sends the code the user typed (help/save) and lets the screen go. */
interface VerificationContract {
    fun sendCode(code: String)

    fun onDestroy()
}
