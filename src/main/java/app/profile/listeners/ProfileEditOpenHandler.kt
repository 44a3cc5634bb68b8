/*
 * Reacts to a choice from AddPhotoDialog by starting ProfileEditActivity from the profile screen
 * when the action's ordinal is 1; every other action is ignored.
 */
package app.profile.listeners

import android.content.Intent
import app.dialog.AddPhotoDialog
import com.belnevel.profile.profile.view.ProfileEditActivity
import com.belnevel.profile.profile.view.ProfileViewActivity
import kotlin.jvm.internal.Lambda

class ProfileEditOpenHandler(private val profileActivity: ProfileViewActivity) : Lambda<Unit>(1),
    Function1<AddPhotoDialog.Action, Unit> {
    public override fun invoke(responseType: AddPhotoDialog.Action) {

        // Only the second action opens the profile editor
        when (responseType.ordinal) {
            // Matching on the ordinal ties this branch to the declaration order of the Action enum
            // constants.
            1 -> profileActivity.startActivity(Intent(profileActivity, ProfileEditActivity::class.java))
            else -> {}
        }
    }

}
