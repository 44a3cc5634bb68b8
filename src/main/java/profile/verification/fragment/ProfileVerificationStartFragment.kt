/*
 * Shows the opening screen of profile verification, with a thumbnail, toolbar, title and one
 * button. onViewCreated checks the views, keeps them in a ProfileVerificationStartImageBinding and
 * loads the host presenter's title into the thumbnail with Glide through ThumbnailLoadListener. It
 * also makes the button replace this screen with a new ProfileVerificationFragment. callback and
 * activity are captured in onAttach and cleared in onDetach, and the binding is dropped in
 * onDestroyView.
 */
package profile.verification.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.belnevel.R
import com.belnevel.profile.verification.view.ProfileVerificationActivity
import com.bumptech.glide.Glide
import viewbinding.ProfileVerificationStartImageBinding
import app.ui.ViewCallback

/**
 * [ProfileVerificationStartFragment] can trigger an action in the activity and communicate with the activity through a callback
 */
class ProfileVerificationStartFragment : Fragment(R.layout.fragment_profile_verification_start) {

    companion object {
        const val DEFAULT_ID = 0
    }

    /* ------------------------------------------------------------------------------------------ */
    /* Viewbinding                                                                                */
    /* --------------------------------------------------------------------------------- {Start}- */
    private var binding: ProfileVerificationStartImageBinding? = null
     /* ------------------------------------------------------------------------------------------ */
     /* Viewbinding                                                                                 */
     /* ---------------------------------------------------------------------------------- {End}- */
     /** The callback interface, connects fragment with activity  */
    private var callback: ViewCallback? = null
    /**
     * Private here, unlike the public fields of the other fragments. It is read only in
     * onViewCreated, to get the presenter's title.
     */
    private var activity: ProfileVerificationActivity? = null

     override fun onDestroyView() {
         super.onDestroyView()
         // Releases the views held by the binding once the view is destroyed.
         binding = null
     }

     override fun onDetach() {
         super.onDetach()
         callback = null
         // Undoes onAttach.
         activity = null
     }

     override fun onResume() {
         super.onResume()

         // The host's title is set back to the app name on each resume.
         requireActivity().title = getString(R.string.app_name)
     }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*------------------------------------------------------------------------------------*
         * Viewbinding
         *------------------------------------------------------------------------------------*/
        val btnButton = l_2.D(view, R.id.profile_verification_start_btn_button) as Button?
            ?: throw missingViewException(view, R.id.profile_verification_start_btn_button)
        // Like the button lookup above, a null cast result throws missingViewException's
        // NullPointerException naming the resource.
        val imgThumb = l_2.D(view, R.id.profile_verification_start_img_thumb) as ImageView?
            ?: throw missingViewException(view, R.id.profile_verification_start_img_thumb)
        val toolbar = l_2.D(view, R.id.profile_verification_start_toolbar) as MaterialToolbar?
            ?: throw missingViewException(view, R.id.profile_verification_start_toolbar)
        val viewTitle = l_2.D(view, R.id.profile_verification_start_view_title) as LinearLayout?
            ?: throw missingViewException(view, R.id.profile_verification_start_view_title)

        // The root must be a ConstraintLayout, or the cast throws ClassCastException. The Glide
        // model is the presenter's title only while the presenter is active, and null otherwise.
        ProfileVerificationStartImageBinding(view as ConstraintLayout, btnButton, imgThumb, toolbar, viewTitle)
            .also { binding = it }.run {
            /*------------------------------------------------------------------------------------*
             * Glide
             *------------------------------------------------------------------------------------*/
            Glide.with(requireContext())
                .load(activity?.presenter?.takeIf { it.isActive() }?.title)
                .listener(ThumbnailLoadListener())
                .into(imgThumb)

            // Opens the permission step through the parent fragment manager. addToBackStack is not
            // called, so Back does not return to this screen, and commit schedules the change
            // rather than applying it immediately.
            button.setOnClickListener {
                parentFragmentManager.beginTransaction()
                    .replace(id, ProfileVerificationFragment())
                    .commit()
            }
        }
    }

     /**
      * Lifecycle
      */
     override fun onAttach(context: Context) {
         super.onAttach(context)
    
         /** The callback interface, connects fragment with activity  */
         if (context is ViewCallback) {
             // Set only when the host implements ViewCallback.
             callback = context
         }
    
         if (context is ProfileVerificationActivity) {
             // Set only for a ProfileVerificationActivity host, and read for the thumbnail model.
             activity = context
         }
     }
}

/**
 * Builds the NullPointerException that names the missing view's resource.
 */
private fun missingViewException(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
