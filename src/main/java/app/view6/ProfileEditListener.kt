package app.view6

/**
 * Edit lifecycle events; only onEditError carries a message, which may be null.
 */
interface ProfileEditListener {
    fun onEditStarted()
    fun onEditConfirmed()
    fun onEditCancelled()
    fun onEditError(message: String?)
    fun onEditClosed()
    fun onEditReset()
    /** The stored session was accepted: the program goes on to its hub. */
    fun onSessionReady()
}
