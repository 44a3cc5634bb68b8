/*
 * Caches a successful login through LocalCache. notifySuccess saves the user first and then the
 * token. signIn always throws UnsupportedOperationException, so this requester only ever receives
 * results.
 */
package app.auth.session

import app.auth2.AuthCallback
import app.auth2.AuthRequester
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import app.base.LocalCache

internal class LoginCacheStore constructor(private val loginCacheLocal: LocalCache) :
    AuthRequester {
    override fun signIn(email: String, password: String, callback: AuthCallback) {
        throw UnsupportedOperationException()
    }

    override fun notifySuccess(userData: User, tokenData: Token) {
        loginCacheLocal.saveUser(userData)
        loginCacheLocal.saveToken(tokenData)
    }
}
