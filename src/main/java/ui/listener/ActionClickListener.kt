/*
 * Dispatches a click to one of thirteen actions chosen by kind, casting target to the type that
 * action needs. The actions close dialogs with a response, submit login recovery, open or copy
 * profile data, restart billing, toggle the camera, cancel a call invitation or start random
 * video. Kinds 0 to 11 each have a case, and any other value falls to the last branch, so an
 * unknown kind treats target as a TeldaTorFragment. A target of the wrong type throws
 * ClassCastException on click.
 */
package ui.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import app.call2.VideoCallInvitationFragment
import app.dialog.ImageDialog
import app.dialog.KeepChattingDialog
import app.dialog.UserVerificationFailureDialog
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.login4.LoginRecoverFinishHandler
import app.profile.listeners.ProfileFragment
import app.vip2.VipReadyObserver
import com.belnevel.R
import com.belnevel.login.email.view.LoginRecoverActivity
import com.belnevel.profile.profile.view.ProfileEditActivity
import com.belnevel.profile.profile.view.ProfileViewActivity
import com.belnevel.store.vip.view.VipActivity
import com.belnevel.storie.view.StorieCameraActivity
import gender.filter.TeldaTorFragment
import org.wysaid.view.CameraRecordGLSurfaceView
import utils.NetworkUtils

// Click handler shared by several screens; kind selects the action.
class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as BottomSheetController).handleClick()
            1 -> {
                // This cast checks only that target is a one-argument function; a lambda with a
                // different parameter type fails when it is invoked with true.
                val callback = target as (Boolean) -> Unit
                callback.invoke(true)
            }
            2 -> {
                val dialog = target as KeepChattingDialog
                // In kinds 2 to 4 the response is delivered before the dialog is dismissed, and a
                // null dialog skips the dismiss.
                dialog.onResponse?.invoke(KeepChattingDialog.Action.CLOSE)
                dialog.dialog?.dismiss()
            }
            3 -> {
                val dialog = target as UserVerificationFailureDialog
                dialog.onResponse.invoke(UserVerificationFailureDialog.Response.CANCEL)
                dialog.dialog?.dismiss()
            }
            4 -> {
                val dialog = target as ImageDialog
                dialog.onResponse?.invoke(ImageDialog.Action.CONTINUE)
                dialog.dialog?.dismiss()
            }
            5 -> {
                val activity = target as LoginRecoverActivity
                // With no connection a dialog is shown and nothing is submitted; otherwise the
                // typed name and email go to the presenter, and the call is skipped if presenter
                // is null.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    activity.showNoInternetDialog(LoginRecoverFinishHandler(activity))
                } else {
                    activity.presenter?.showDialog(activity.binding.nameInput.text.toString(), activity.binding.emailInput.text.toString())
                }
            }
            6 -> {
                val activity = target as ProfileEditActivity
                // An empty photo view yields showPhotoAddSheet(1), and a view that already shows a
                // drawable yields showPhotoAddSheet(2).
                if (activity.binding.photoView.drawable == null) {
                    activity.showPhotoAddSheet(1)
                } else {
                    activity.showPhotoAddSheet(2)
                }
            }
            7 -> {
                val fragment = target as ProfileFragment
                val userId = fragment.presenter.getName()
                val userName = fragment.presenter.getCity()
                val userThumb = fragment.presenter.getEmail()
                val userAge = fragment.presenter.getAge()
                val userLanguage = fragment.presenter.getBio()
                val userVerified = fragment.presenter.isOnline()
                val userOnline = fragment.presenter.isVerified()
                // Seven presenter values travel as extras under the key_profile_view_user_* keys,
                // and each putExtra overload follows the static type of its value.
                val intent = Intent(fragment.requireContext(), ProfileViewActivity::class.java)
                intent.putExtra("key_profile_view_user_id", userId)
                intent.putExtra("key_profile_view_user_name", userName)
                intent.putExtra("key_profile_view_user_thumb", userThumb)
                intent.putExtra("key_profile_view_user_age", userAge)
                intent.putExtra("key_profile_view_user_language", userLanguage)
                intent.putExtra("key_profile_view_user_verified", userVerified)
                intent.putExtra("key_profile_view_user_online", userOnline)
                fragment.startActivity(intent)
            }
            8 -> {
                val activity = target as ProfileViewActivity
                val context = activity.applicationContext
                val userId = activity.userId
                // The clipboard service is looked up by its string name on the application
                // context, and the user ID serves as both the clip label and its text.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText(userId, userId)
                clipboard.setPrimaryClip(clip)
                val toast = activity.getString(R.string.copied)
                activity.showToast(toast, 1)
            }
            9 -> {
                val activity = target as VipActivity
                // The loading view is hidden even when billingManager is null, in which case the
                // safe call skips connect.
                activity.binding.loadingView.visibility = View.GONE
                activity.billingManager?.connect(VipReadyObserver(activity))
            }
            10 -> {
                val activity = target as StorieCameraActivity
                // Mode toggles from 0 to 1, and any other value becomes 0; both branches then call
                // j on the camera view.
                if (activity.mode == 0) {
                    activity.mode = 1
                    (activity.binding.cameraView as CameraRecordGLSurfaceView).j()
                } else {
                    activity.mode = 0
                    (activity.binding.cameraView as CameraRecordGLSurfaceView).j()
                }
            }
            11 -> {
                val fragment = target as VideoCallInvitationFragment
                // The invitation is cancelled before the host activity finishes; a detached
                // fragment has a null activity, so only the cancel runs.
                fragment.cancelOutgoingInvitation()
                fragment.activity?.finish()
            }
            else -> {
                val fragment = target as TeldaTorFragment
                fragment.startRandomVideo()
            }
        }
    }
}
