/*
 * AuthApi implementation whose work here is persisting a session. After login it stores the user
 * and the token in the given LocalCache.
 */
package app.session2

import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import app.auth3.AuthApi
import app.auth3.AuthCallback
import app.base.LocalCache

class UserSessionStore(registerGoogleCacheLocal: LocalCache) : AuthApi {

    private val registerCache: LocalCache = registerGoogleCacheLocal

    /**
     * The user is saved before the token, and both are passed on as received, null included.
     */
    override fun onLoggedIn(user: User?, token: Token?) {
        registerCache.saveUser(user)
        registerCache.saveToken(token)
    }

    override fun login(
        value1: String,
        value2: String,
        value3: String,
        value4: String?,
        value5: String?,
        value6: String?,
        value7: String,
        number1: Int,
        number2: Int,
        callback: AuthCallback
    ) {
        throw UnsupportedOperationException()
    }
}
