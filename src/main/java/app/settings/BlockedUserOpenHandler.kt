/*
 * Opens ProfileViewActivity for a user picked from the blocked-users list. It first sets the
 * activity's profileOpened flag, then copies each of the seven nullable user fields into the
 * intent under its own key.
 */
package app.settings

import android.content.Intent
import com.belnevel.profile.profile.view.ProfileViewActivity
import com.belnevel.settings.view.SettingsBlockedActivity
import kotlin.jvm.internal.Lambda

class BlockedUserOpenHandler(private val blockedActivity: SettingsBlockedActivity) : Lambda<Unit>(7),
    Function7<String?, String?, String?, Int?, String?, Boolean?, Boolean?, Unit> {
    public override fun invoke(
        userId: String?,
        userName: String?,
        userThumb: String?,
        userAge: Int?,
        userLanguage: String?,
        userVerified: Boolean?,
        userOnline: Boolean?
    ) {
        // The flag is set before startActivity, so it is already true when the profile screen is
        // launched.
        blockedActivity.profileOpened = true
        val intent = Intent(blockedActivity, ProfileViewActivity::class.java)
        intent.putExtra("key_profile_view_user_id", userId)
        intent.putExtra("key_profile_view_user_name", userName)
        intent.putExtra("key_profile_view_user_thumb", userThumb)
        // Int? and Boolean? are boxed, so they go in as Serializable extras; a null is stored as a
        // null value, not left out.
        intent.putExtra("key_profile_view_user_age", userAge)
        intent.putExtra("key_profile_view_user_language", userLanguage)
        intent.putExtra("key_profile_view_user_verified", userVerified)
        intent.putExtra("key_profile_view_user_online", userOnline)
        blockedActivity.startActivity(intent)
    }
}
