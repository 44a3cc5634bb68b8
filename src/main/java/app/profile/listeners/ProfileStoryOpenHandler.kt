/*
 * Opens ProfileViewStoryActivity for a tapped story. The intent carries the user taken from the
 * profile activity's presenter, the story itself, and a true flag under the type_activity_profile
 * key, all under string keys that the started activity has to read back.
 */
package app.profile.listeners

import android.content.Intent
import com.belnevel.common.model.Story
import com.belnevel.profile.profile.view.ProfileViewActivity
import com.belnevel.profile.profile.view.ProfileViewStoryActivity
import kotlin.jvm.internal.Lambda

class ProfileStoryOpenHandler(private val profileActivity: ProfileViewActivity) : Lambda<Unit>(1),
    Function1<Story, Unit> {
    public override fun invoke(story: Story) {
        val intent = Intent(profileActivity, ProfileViewStoryActivity::class.java)
        intent.putExtra("key_profile_view_story_user", profileActivity.presenter.getUser())
        intent.putExtra("key_profile_view_story_story", story)
        intent.putExtra("key_profile_view_story_type_activity_profile", true)
        profileActivity.startActivity(intent)
    }
}
