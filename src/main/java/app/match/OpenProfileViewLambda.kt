/*
 * Opens the profile viewer for a chosen user. The seven arguments are copied into Intent extras
 * under fixed keys, and the activity is started from the match fragment.
 */
package app.match

import android.content.Intent
import com.belnevel.profile.profile.view.ProfileViewActivity

class OpenProfileViewLambda( val fragment: MatchFragment) : Function7<String?, String?, String?, Int, String?, Boolean, Boolean, Unit> {
    override fun invoke(
        userId: String?, userName: String?, userThumb: String?,
        userAge: Int, userLanguage: String?, userVerified: Boolean, userOnline: Boolean
    ) {
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run only while the fragment is attached.
        val intent =
            Intent(fragment.requireContext(), ProfileViewActivity::class.java)
        // Null strings are stored as null extras. Age, verified and online go in as primitive int
        // and boolean extras, so the reader must use the matching getters.
        intent.putExtra("key_profile_view_user_id", userId)
        intent.putExtra("key_profile_view_user_name", userName)
        intent.putExtra("key_profile_view_user_thumb", userThumb)
        intent.putExtra("key_profile_view_user_age", userAge)
        intent.putExtra("key_profile_view_user_language", userLanguage)
        intent.putExtra("key_profile_view_user_verified", userVerified)
        intent.putExtra("key_profile_view_user_online", userOnline)
        fragment.startActivity(intent)
    }
}
