/*
 * Serves as the adapter's item-selection function, opening a profile screen from the hosting
 * fragment. The story argument alone picks the destination. Without a story, ProfileViewActivity
 * gets the user's id, name, thumbnail, age, language and verified and online flags as separate
 * extras. With a story, ProfileViewStoryActivity gets the whole User and Story objects, and the
 * separate fields are ignored.
 */
package video.online

import android.content.Intent
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.profile.profile.view.ProfileViewActivity
import com.belnevel.profile.profile.view.ProfileViewStoryActivity

class ProfileNavigator(val fragment: VideoOnlineFragment) :
  (String?, String?, String?, Int?, String?, Boolean?, Boolean?, User?, Story?) -> Unit {
  override fun invoke(userIdSelected: String?, userNameSelected: String?, userThumbSelected: String?, userAgeSelected: Int?,
                      userLanguageSelected: String?, userIsVerifiedSelected: Boolean?, userIsOnlineSelected: Boolean?,
                      userSelected: User?, story: Story?) {
    // userSelected is used only on the story path, so when story is null it is ignored even if it
    // is set.
    if (story == null) {
      fragment.startActivity(Intent(fragment.requireContext(), ProfileViewActivity::class.java).apply {
        putExtra("key_profile_view_user_id", userIdSelected)
        putExtra("key_profile_view_user_name", userNameSelected)
        putExtra("key_profile_view_user_thumb", userThumbSelected)
        putExtra("key_profile_view_user_age", userAgeSelected)
        putExtra("key_profile_view_user_language", userLanguageSelected)
        putExtra("key_profile_view_user_verified", userIsVerifiedSelected)
        putExtra("key_profile_view_user_online", userIsOnlineSelected)
      })
    } else {
      fragment.startActivity(Intent(fragment.requireActivity(), ProfileViewStoryActivity::class.java).apply {
        putExtra("key_profile_view_story_user", userSelected)
        putExtra("key_profile_view_story_story", story)
      })
    }
  }
}
