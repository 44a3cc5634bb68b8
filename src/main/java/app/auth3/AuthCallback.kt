/*
 * Receives login outcomes: user and token, error text, completion.
 */
package app.auth3

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

interface AuthCallback {
    fun onSuccess(user: User, token: Token)
    fun onComplete()
    fun onError(message: String)
}
