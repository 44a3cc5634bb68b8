/*
 * Checks an account through AuthManager before the contact form is submitted. saveContact enables
 * the view, then asks the validator to check bioJson. On completion the view is told to submit the
 * same six fields, on cancel it is disabled, and on error the message is shown.
 */
package app.register3

import app.auth.AuthCallback
import app.auth.AuthManager
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import app.profile.edit.ContactFormView
import app.profile.edit.FormActionsView

class SignUpPresenter(
    private var view: FormActionsView?,
    private val validator: AuthManager
) : ContactFormView

{
    override fun saveContact(
        firstName: String,
        lastName: String,
        bioJson: String,
        email: String?,
        password: String?,
        password2: String?
    ) {
        view?.setEnabled(true)
        val callback = object : AuthCallback {
            override fun onLogin(user: User?, token: Token?) {
                // Throws if the validator reports a login, so only the complete, cancel and error
                // paths are handled.
                throw UnsupportedOperationException()
            }

            override fun onCancel() {
                view?.setEnabled(false)
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onComplete() {
                view?.submitForm(
                    firstName,
                    lastName,
                    bioJson,
                    email,
                    password,
                    password2
                )
            }
        }
        validator.checkAccount(bioJson, callback)
    }

    override fun onDestroy() {
        view = null
    }
}
