/*
 * Handles a tap on a like row, invoked by the adapter with the liker's details. VIP likes open
 * ProfileViewActivity with those details as intent extras. Other likes open a VipInteractionDialog
 * that counts down from delayTime and sends its action to VipRedirectHandler.
 */
package app.interaction2

import android.content.Intent
import com.belnevel.R
import com.belnevel.profile.profile.view.ProfileViewActivity
import app.dialog.VipInteractionDialog

class LikeProfileHandler(private val fragment: LikeFragment) : (String, String, String, Int?, String, Boolean?, Boolean?, Boolean, Int) -> Unit {
    override fun invoke(id: String, name: String, thumb: String, age: Int?, language: String, isVerifiedAge: Boolean?, isOnline: Boolean?, isVip: Boolean, delayTime: Int) {
        // delayTime is read only in the dialog path; the profile intent carries no delay.
        if (isVip) {
            val intent = Intent(fragment.requireActivity(), ProfileViewActivity::class.java)
            intent.putExtra("key_profile_view_user_id", id)
            intent.putExtra("key_profile_view_user_name", name)
            intent.putExtra("key_profile_view_user_thumb", thumb)
            intent.putExtra("key_profile_view_user_age", age)
            intent.putExtra("key_profile_view_user_language", language)
            intent.putExtra("key_profile_view_user_verified", isVerifiedAge)
            intent.putExtra("key_profile_view_user_online", isOnline)
            fragment.startActivity(intent)
        } else {
            // Stored on the fragment so that releaseResources can cancel this dialog and its
            // countdown.
            fragment.likeDialog = VipInteractionDialog(fragment.requireActivity()).apply {
                setupDialog(VipRedirectHandler(fragment))
                titleView.text = fragment.getString(R.string.user_liked_you, name)
                subtitleView.text = fragment.getString(R.string.become_a_vip_to_find_out_who_likes_you_or_come_back_later)
                loadThumb(thumb)
                startCountdown(delayTime)
                dialog?.setCancelable(true)
                show()
            }
        }
    }
}
