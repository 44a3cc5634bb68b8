/*
 * Opens ProfileEditModifyActivity for a profile by putting it in the intent as the
 * "key_profile_edit_modify" extra and launching that intent through the editing activity's
 * profileLauncher.
 */
package app.profile.listeners

import android.content.Intent
import com.belnevel.common.model.Profile
import com.belnevel.profile.profile.view.ProfileEditActivity
import com.belnevel.profile.profile.view.ProfileEditModifyActivity

/** Open the modify screen for the given profile */
class ProfileEditModifyLauncher(private val activity: ProfileEditActivity) :
    Function1<Profile, Unit> {

    override fun invoke(profile: Profile) {
        val intent = Intent(activity, ProfileEditModifyActivity::class.java)
        intent.putExtra("key_profile_edit_modify", profile)
        activity.profileLauncher.launch(intent)
    }
}
