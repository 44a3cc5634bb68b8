/*
 * Callback through which an authentication flow reports login, completion, cancellation or an
 * error message.
 */
package app.auth

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

interface AuthCallback {
    fun onLogin(user: User?, token: Token?)
    fun onComplete()
    fun onCancel()
    fun onError(message: String)
}
