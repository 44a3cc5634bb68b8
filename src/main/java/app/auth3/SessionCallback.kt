/*
 * Wraps an AuthCallback so that a successful login is first handed to onLoggedIn on the service
 * from storage.createService(true), and only then forwarded to the delegate. Errors and completion
 * pass straight through unchanged.
 */
package app.auth3

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

class SessionCallback(
    private val storage: SessionHolder,
    private val delegate: AuthCallback
) : AuthCallback {
    override fun onSuccess(user: User, token: Token) {
        val sessionStorage = storage.storage
        sessionStorage.createService(true).onLoggedIn(user, token)
        delegate.onSuccess(user, token)
    }

    override fun onComplete() {
        delegate.onComplete()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

}
