/*
 * Contract for authentication: storing a logged-in user and token, sending a code, checking an
 * account and registering. register reports a String through ResultCallback, while sendCode and
 * checkAccount report through AuthCallback.
 */
package app.auth

import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import uf.ResultCallback

interface AuthService {
    fun login(user: User?, token: Token?)
    fun sendCode(
        email: String,
        password: String,
        gender: Int,
        channel: Int,
        referredBy: String?,
        callback: AuthCallback
    )
    fun checkAccount(id: String, callback: AuthCallback)
    fun register(
        email: String,
        password: String,
        gender: Int,
        channel: Int,
        referredBy: String?,
        callback: ResultCallback<String>
    )
}
