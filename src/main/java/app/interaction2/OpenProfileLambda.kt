/*
 * Opens ProfileViewActivity for a user picked on an ILikeActivity and passes the user's details
 * along as intent extras under fixed string keys.
 */
package app.interaction2

import android.content.Intent
import com.belnevel.interaction.view.ILikeActivity
import com.belnevel.profile.profile.view.ProfileViewActivity

class OpenProfileLambda(val activity: ILikeActivity) :
    (String?, String?, String?, Int?, String?, Boolean?, Boolean?, Boolean, Int) -> Unit {
    override fun invoke(
        userId: String?,
        userName: String?,
        userThumb: String?,
        userAge: Int?,
        language: String?,
        verified: Boolean?,
        online: Boolean?,
        isLiked: Boolean,
        position: Int
    ) {
        // The activity serves as the Intent context and starts the new screen itself.
        activity.apply {
            val intent = Intent(this, ProfileViewActivity::class.java)
            // The profile screen has to read each value back under these exact keys.
            intent.putExtra("key_profile_view_user_id", userId)
            intent.putExtra("key_profile_view_user_name", userName)
            intent.putExtra("key_profile_view_user_thumb", userThumb)
            intent.putExtra("key_profile_view_user_age", userAge)
            intent.putExtra("key_profile_view_user_language", language)
            intent.putExtra("key_profile_view_user_verified", verified)
            intent.putExtra("key_profile_view_user_online", online)
            startActivity(intent)
        }
    }
}
