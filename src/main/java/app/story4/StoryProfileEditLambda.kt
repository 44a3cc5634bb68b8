/*
 * Opens profile editing and closes StoryActivity only when the chosen AddPhotoDialog action has
 * ordinal 1. Every other action does nothing.
 */
package app.story4

import android.content.Intent
import com.belnevel.profile.profile.view.ProfileEditActivity
import com.belnevel.storie.view.StoryActivity
import app.dialog.AddPhotoDialog
import kotlin.jvm.internal.Lambda

class StoryProfileEditLambda(val activity: StoryActivity) : Lambda<Unit>(1),
    Function1<AddPhotoDialog.Action, Unit> {
    override fun invoke(responseType: AddPhotoDialog.Action) {
        // The match uses ordinal, so reordering the Action constants changes which choice opens
        // the editor.
        if (responseType.ordinal == 1) {
            val intent = Intent(activity, ProfileEditActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
            return
        } else {
            return
        }
    }
}
