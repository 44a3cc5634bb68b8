/*
 * Two-flag callback for the no-internet dialog that ProfileFragment.checkPermissions shows. A
 * login-failed flag reruns the network check, an error flag finishes the host activity, and no
 * flag throws.
 */
package app.profile.listeners

class ProfileEventHandler(private val fragment: ProfileFragment) :
        Function2<Boolean, Boolean, Unit> {
    override fun invoke(onLoginFailed: Boolean, onError: Boolean) {
        when {
            // When both flags are true, this branch wins and the activity stays open.
            onLoginFailed -> {
                fragment.checkPermissions()
            }
            onError -> {
                fragment.activity?.finish()
            }
            else -> throw RuntimeException("event not found")
        }
    }
}
