/*
 * Wraps an AuthCallback so that a successful sign-in is first handed to the requester the
 * component's factory builds for loggedIn = true, and only then forwarded. Cancel and error go
 * straight to the wrapped callback.
 */
package app.auth2

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

class AuthCallbackDelegate(
        val component: AuthComponent,
        val delegate: AuthCallback
) : AuthCallback {

    override fun onSuccess(user: User, token: Token) {
        val binder: AuthRequester = component.factory.createRequester(true)
        binder.notifySuccess(user, token)

        delegate.onSuccess(user, token)
    }

    override fun onError(err: String) {
        delegate.onError(err)
    }

    override fun onCancel() {
        delegate.onCancel()
    }
}
