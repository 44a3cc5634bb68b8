/*
 * Two-flag callback like ProfileEventHandler, but for ProfileViewActivity. A login failure reloads
 * the profile with permission, an error finishes the activity, and no flag throws.
 */
package app.profile.listeners

import com.belnevel.profile.profile.view.ProfileViewActivity

class ProfileViewEventHandler(private val activity: ProfileViewActivity) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(onLoginFailed: Boolean, onError: Boolean) {
        when {
            onLoginFailed -> {
                activity.loadProfileWithPermission()
            }
            onError -> {
                activity.finish()
            }
            else -> throw RuntimeException("event not found")
        }
    }
}
