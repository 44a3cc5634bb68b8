/*
 * Maps the two-flag dialog answer to an action: confirm runs checkPermissionsAndLoad, deny
 * finishes the activity, confirm wins if both are set, and neither throws.
 */
package app.profile.listeners

import com.belnevel.profile.profile.view.ProfileEditActivity

class ProfileEditBackHandler(private val activity: ProfileEditActivity) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(confirm: Boolean, deny: Boolean) = when {
        confirm -> activity.checkPermissionsAndLoad()
        deny -> activity.finish()
        else -> throw RuntimeException("event not found")
    }
}
