package com.belnevel.home.view

/**
 * Runs on the UI thread after the RTM login failed: home checks the login again, which fetches a
 * new token (token/mm) and logs in once more when the client is still logged out.
 */
class LoginFailedAction(private val activity: HomeActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        activity.checkLocationEnabled()
    }
}
