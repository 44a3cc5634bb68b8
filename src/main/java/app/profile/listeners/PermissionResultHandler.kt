/*
 * Reacts to the verification-failure dialog: only the response with ordinal 0, while the
 * presenter's isOnline() is false, opens the verification screen.
 */
package app.profile.listeners

import app.dialog.UserVerificationFailureDialog

class PermissionResultHandler(private val fragment: ProfileFragment) :
        Function1<UserVerificationFailureDialog.Response, Unit> {
    override fun invoke(responseType: UserVerificationFailureDialog.Response) {
        if (responseType.ordinal == 0) {
            if (fragment.presenter.isOnline() == false) {
                fragment.openVerification()
            }
        }
    }
}
