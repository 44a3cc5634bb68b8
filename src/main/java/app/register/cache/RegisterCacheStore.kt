/*
 * Implements AuthService over a LocalCache that only persists a session: login saves the user and
 * then the token, either of which may be null. sendCode, checkAccount and register throw
 * UnsupportedOperationException before their callbacks are ever invoked, so this class is usable
 * only for storing login results.
 */
package app.register.cache

import app.auth.AuthCallback
import app.auth.AuthService
import app.base.LocalCache
import uf.ResultCallback
import com.belnevel.common.model.Token
import com.belnevel.common.model.User

class RegisterCacheStore(private val registerCacheLocal: LocalCache) : AuthService {
    override fun sendCode(
        userName: String,
        userBirthday: String,
        device: Int,
        tokenDevice: Int,
        deviceId: String?,
        callback: AuthCallback
    ) {
        throw UnsupportedOperationException()
    }

    override fun checkAccount(username: String, callback: AuthCallback) {
        throw UnsupportedOperationException()
    }

    override fun login(user: User?, token: Token?) {
        registerCacheLocal.saveUser(user)
        registerCacheLocal.saveToken(token)
    }

    override fun register(
        username: String,
        phoneNumber: String,
        device: Int,
        tokenDevice: Int,
        deviceId: String?,
        callback: ResultCallback<String>
    ) {
        throw UnsupportedOperationException()
    }
}
