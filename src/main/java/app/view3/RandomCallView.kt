package app.view3

/**
 * The random video loading screen as the call signals drive it: it shows who is invited and
 * reacts to the invitation's state, and says whether back may leave it.
 */
interface RandomCallView {
    fun setupInvitationUi()

    fun isBackEnabled(): Boolean?
}
