package app.auth

import ads.core.ApiClient

class AuthManager(@JvmField val api: ApiClient) {
    fun checkAccount(email: String?, callback: AuthCallback?) {
        // Uses login(false), whereas AuthCallbackDelegate uses login(true) to record a login.
        api.login(false).checkAccount(email, callback)
    }
}
