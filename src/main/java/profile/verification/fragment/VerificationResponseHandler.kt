/*
 * Maps the user's choice in the verification failure dialog onto the fragment. Continuing asks for
 * camera permission, cancelling finishes the host activity, and any other response does nothing.
 */
package profile.verification.fragment

import app.dialog.UserVerificationFailureDialog

class VerificationResponseHandler(private val fragment: ProfileVerificationFragment) :
    (UserVerificationFailureDialog.Response) -> Unit {
    override fun invoke(responseType: UserVerificationFailureDialog.Response) {
        when (responseType) {
            UserVerificationFailureDialog.Response.CONTINUE -> fragment.showCameraPermissionDialog()
            UserVerificationFailureDialog.Response.CANCEL -> fragment.activity?.finish()
            else -> {}
        }
    }
}
