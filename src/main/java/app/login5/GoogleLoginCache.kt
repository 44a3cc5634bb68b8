/*
 * Implements RegistrationService by writing a submitted user and token into a LocalCache, with the
 * user saved before the token. Only submit does any work.
 */
package app.login5

import app.base.LocalCache
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import presenter.RegistrationService
import presenter.ResultListener

class GoogleLoginCache(val loginGoogleCacheLocal: LocalCache) : RegistrationService {
    override fun submit(user: User, token: Token) {
        loginGoogleCacheLocal.saveUser(user)
        loginGoogleCacheLocal.saveToken(token)
    }

    /**
     * Always throws, so the listener passed here is never called.
     */
    override fun register(tokenId: String, userIdGoogle: String, userName: String, idTokenString: String?, displayName: String?, source: String?, listener: ResultListener) {
        throw UnsupportedOperationException()
    }
}
