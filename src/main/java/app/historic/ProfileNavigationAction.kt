/*
 * Routes a row action from the historic list: the action "profileView" opens ProfileViewActivity
 * with the user's fields as extras, and any other action tries to start a call through the
 * fragment's presenter.
 */
package app.historic

import android.content.Intent
import com.belnevel.profile.profile.view.ProfileViewActivity

class ProfileNavigationAction(val fragment: HistoricFragment): (String, String?, String, String, Int, String, Boolean, Boolean) -> Unit {

    override fun invoke(action: String, id: String?, name: String, thumb: String, age: Int, language: String, verified: Boolean, online: Boolean) {
        if(action == "profileView") {
            val intent = Intent(fragment.requireContext(), ProfileViewActivity::class.java)
            intent.putExtra("key_profile_view_user_id", id)
            intent.putExtra("key_profile_view_user_name", name)
            intent.putExtra("key_profile_view_user_thumb", thumb)
            intent.putExtra("key_profile_view_user_age", age)
            intent.putExtra("key_profile_view_user_language", language)
            intent.putExtra("key_profile_view_user_verified", verified)
            intent.putExtra("key_profile_view_user_online", online)
            fragment.startActivity(intent)
        } else if(fragment.paymentHelper.requestPermissionsWithLauncher(fragment.providePresenter().isCallRunning(), fragment.purchaseLauncher)) {
            if (id != null) {
                fragment.providePresenter().startCallWithUser(id, thumb)
            }
        }
    }
}
