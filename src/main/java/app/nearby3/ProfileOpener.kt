/*
 * Seven-argument callback that opens ProfileViewActivity for a chosen user. Each user field is
 * copied into the launching Intent as an extra whose key starts with key_profile_view_user_.
 */
package app.nearby3

import android.content.Intent
import com.belnevel.nearby.view.NearbyActivity
import com.belnevel.profile.profile.view.ProfileViewActivity
import kotlin.jvm.internal.Lambda

/**
 * The Lambda arity of 7 matches the seven nullable parameters of Function7.
 */
class ProfileOpener(private val activity: NearbyActivity) : Lambda<Unit>(7), Function7<String?, String?, String?, Int?, String?, Boolean?, Boolean?, Unit> {

    override operator fun invoke(
        userId: String?,
        userName: String?,
        userThumb: String?,
        userAge: Int?,
        userLanguage: String?,
        userVerified: Boolean?, userOnline: Boolean?
    ) {
        // The receiving activity has to read these extras by exactly these key strings; null
        // arguments are passed as they are.
        val intent =
            Intent(activity, ProfileViewActivity::class.java).apply {
                putExtra(
                    "key_profile_view_user_id",
                    userId
                )
                putExtra(
                    "key_profile_view_user_name",
                    userName
                )
                putExtra(
                    "key_profile_view_user_thumb",
                    userThumb
                )
                putExtra(
                    "key_profile_view_user_age",
                    userAge
                )
                putExtra(
                    "key_profile_view_user_language",
                    userLanguage
                )
                putExtra(
                    "key_profile_view_user_verified",
                    userVerified
                )
                putExtra(
                    "key_profile_view_user_online",
                    userOnline
                )
            }
        // The nearby activity both builds the Intent as its context and starts it.
        activity.startActivity(intent)
    }
}
