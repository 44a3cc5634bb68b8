/*
 * Runs an account check for an email through api.login(false) and reports to the callback.
 */
package app.auth

import da.AuthDependencies

class AuthManager(@JvmField val api: AuthDependencies) {
    fun checkAccount(email: String, callback: AuthCallback) {
        api.login(false).checkAccount(email, callback)
    }
}
