/*
 * Declares a login call that takes profile fields, external account ids, a user id and a seed and
 * answers through an AuthCallback, plus an onLoggedIn hook.
 */
package app.auth3

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

interface AuthApi {
    fun login(
        username: String,
        fullName: String,
        phone: String,
        email: String?,
        fbId: String?,
        googleId: String?,
        instagramId: String,
        userId: Int,
        seed: Int,
        callback: AuthCallback
    )

    fun onLoggedIn(user: User?, token: Token?)
}
