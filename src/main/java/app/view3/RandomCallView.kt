package app.view3

/**
 * The random video loading screen as the call signals drive it: it shows who is invited and
 * reacts to the invitation's state, shows a message, and says whether back may leave it.
 */
interface RandomCallView {
    fun setupInvitationUi()

    fun showMessage(message: String?)

    fun isBackEnabled(): Boolean?
}
