/*
 * Routes taps on profile rows, identified by the row's string resource, to screens or dialogs
 * through the fragment. The verification rows consult the presenter. While offline, a known
 * profile photo leads to verification and its absence to the add-photo dialog. Resources with no
 * branch do nothing.
 */
package app.profile.listeners

import android.content.Intent
import com.belnevel.R
import com.belnevel.home.view.HomeActivity
import com.belnevel.interaction.view.ILikeActivity
import com.belnevel.settings.view.SettingsActivity
import com.belnevel.settings.view.SettingsEmailActivity
import com.belnevel.storie.view.StoryActivity
import app.dialog2.showToast

class ProfileMenuClickHandler(private val fragment: ProfileFragment) : Function1<Int, Unit> {
    override fun invoke(getItem: Int) {
        when (getItem) {
            R.string.settings -> {
                fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
            }
            R.string.check_my_profile -> fragment.openVerification()
            // Same logic as check_profile_in_progress below, so both labels of the verification
            // row act alike; while online, a tap does nothing.
            R.string.check_profile -> if (fragment.presenter.isOnline() == false) {
                if (fragment.presenter.getEmail() != null) {
                    fragment.openVerification()
                } else {
                    fragment.showAddPhotoDialog()
                }
            }
            // Confirms with a toast only while online; offline, the tap is ignored.
            R.string.profile_verified -> if (fragment.presenter.isOnline() == true) {
                fragment.activity?.let {
                    it.showToast(fragment.getString(R.string.profile_verified), 1)
                }
            }
            R.string.what_s_your_e_mail_address -> {
                val intent: Intent = Intent(fragment.requireContext(), SettingsEmailActivity::class.java)
                // Sets a true flag under key_settings_email_add before opening the e-mail settings
                // screen.
                intent.putExtra("key_settings_email_add", true)
                fragment.startActivity(intent)
            }
            R.string.activate_your_location -> {
                val homeActivity: HomeActivity? = fragment.homeActivity
                // Nothing happens when the fragment isn't hosted by HomeActivity.
                homeActivity?.requestLocationPermission(true)
            }
            R.string.add_story -> {
                fragment.startActivity(Intent(fragment.requireContext(), StoryActivity::class.java))
            }
            R.string.add_photo_to_profile -> {
                fragment.openProfileEdit()
            }
            R.string.likes_sent -> {
                fragment.startActivity(Intent(fragment.requireContext(), ILikeActivity::class.java))
            }
            R.string.check_profile_in_progress -> if (fragment.presenter.isOnline() == false) {
                if (fragment.presenter.getEmail() != null) {
                    fragment.openVerification()
                } else {
                    fragment.showAddPhotoDialog()
                }
            }
        }
    }
}
