/*
 * A sign-in operation plus a hook that records a successful user and token.
 */
package app.auth2

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

interface AuthRequester {
    fun notifySuccess(user: User, token: Token)
    fun signIn(username: String, password: String, callback: AuthCallback)
}
