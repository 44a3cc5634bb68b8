/*
 * Reports how a sign-in ended: success with user and token, cancel, or error.
 */
package app.auth2

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

interface AuthCallback {
    fun onSuccess(user: User, token: Token)
    fun onCancel()
    fun onError(err: String)
}
