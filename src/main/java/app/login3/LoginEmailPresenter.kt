/*
 * Checks the log-in form, the trimmed e-mail against Android's e-mail pattern and a non-empty
 * password, and only when both pass starts a sign-in through a requester from the component's
 * factory, wrapped in AuthCallbackDelegate. Field errors, loading and the answer go to the view;
 * after onDestroy nulls it, every view call is skipped.
 */
package app.login3

import android.util.Patterns
import app.auth2.AuthCallback
import app.auth2.AuthCallbackDelegate
import app.auth2.AuthComponent
import app.view2.MessageErrorView
import app.view2.ProfileView
import com.belnevel.R
import com.belnevel.common.model.Token
import com.belnevel.common.model.User

/**
 * Presenter of the e-mail log-in screen: checks the two fields, then signs in through the
 * requester that [AuthComponent] builds; a success is stored by [AuthCallbackDelegate].
 */
class LoginEmailPresenter(
    private var view: ProfileView?,
    private val component: AuthComponent
) : MessageErrorView {

    override fun showMessageError(title: String, message: String) {
        val email = title.trim()
        val validEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        val validPassword = message.isNotEmpty()
        // Passing null clears that field's error, so fixing a field removes its old message.
        view?.onGenderSelected(if (validEmail) null else R.string.invalid_email)
        view?.onAgeSelected(if (validPassword) null else R.string.invalid_password)
        if (!validEmail || !validPassword) return

        // Only onCancel turns loading off again.
        view?.setLoading(true)
        component.factory.createRequester(false).signIn(email, message,
            AuthCallbackDelegate(component, object : AuthCallback {
                override fun onSuccess(user: User, token: Token) {
                    view?.onReset()
                }

                override fun onCancel() {
                    view?.setLoading(false)
                }

                override fun onError(err: String) {
                    view?.showName(err)
                }
            }))
    }

    override fun onDestroy() {
        view = null
    }
}
