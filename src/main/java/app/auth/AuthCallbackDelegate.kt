/*
 * Forwards authentication results to a wrapped AuthCallback; on login it first hands the user and
 * token to authManager.api.login(true), then tells the wrapped callback.
 */
package app.auth

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

class AuthCallbackDelegate(
    private val authManager: AuthManager,
    private val callback: AuthCallback
) : AuthCallback {

    override fun onComplete() {
        // Always throws, so no flow may report completion through this delegate.
        throw UnsupportedOperationException()
    }

    override fun onLogin(user: User?, token: Token?) {
        authManager.api.login(true).login(user, token)
        callback.onLogin(user, token)
    }

    override fun onCancel() {
        callback.onCancel()
    }

    override fun onError(message: String) {
        callback.onError(message)
    }
}
