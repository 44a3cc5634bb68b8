/*
 * Validates the recover form, an e-mail plus a new password of at least six characters, then sends
 * both through the factory's requester used as a LoginRepository; answers go to the view while it
 * is attached.
 */
package app.login3

import android.util.Patterns
import app.auth2.AuthComponent
import app.login2.LoginRepository
import app.view2.DialogView
import app.view2.RegisterView
import base.ResultCallback2
import com.belnevel.R

/**
 * Presenter of the recover-password screen: checks the e-mail and the new password, then asks the
 * server (login/recover) to mail a confirmation link.
 */
class SignupPresenter(
    private var view: RegisterView?,
    private val component: AuthComponent
) : DialogView {

    override fun showDialog(title: String, msg: String) {
        val email = title.trim()
        val validEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // Counts characters only: "abc12" (5) fails, "abc123" (6) passes.
        val validPassword = msg.length >= 6
        view?.onAgeSelected(if (validEmail) null else R.string.invalid_email)
        view?.onGenderSelected(if (validPassword) null else R.string.invalid_password)
        if (!validEmail || !validPassword) return

        // Loading starts here and only onCancel turns it off.
        view?.setLoading(true)
        (component.factory.createRequester(false) as LoginRepository).login(email, msg,
            object : ResultCallback2<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // A false result leaves the view as it is, with no success or error shown.
                    if (result) view?.onSuccess()
                }

                override fun onError(message: String) {
                    view?.showError(message)
                }

                override fun onCancel() {
                    view?.setLoading(false)
                }
            })
    }

    override fun onDestroy() {
        view = null
    }
}
