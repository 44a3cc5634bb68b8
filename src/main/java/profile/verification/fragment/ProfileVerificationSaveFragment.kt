/*
 * Shows the captured verification picture with a choice to repeat the capture or send it.
 * onViewCreated looks up four views and wraps them with the root ConstraintLayout in a
 * ProfileVerificationSaveBinding. It then requires the picture URL from the "key_url_image"
 * argument, registers this fragment with the host, loads the picture into the thumbnail with Glide
 * and attaches the click listeners. setEnabled switches the send button between its idle text and
 * a progress state, hideProgress finishes the host activity and showProgress does nothing. Host
 * references live from onAttach to onDetach, and the binding lives from onViewCreated to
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
import com.belnevel.R
import com.belnevel.common.view.button.LoadingButtonTwo
import com.belnevel.profile.verification.view.ProfileVerificationActivity
import ads.core.ProfileVerificationSaveBinding
import com.bumptech.glide.Glide
import app.dialog.ButtonClickListener
import app.dialog2.ActionClickListener2
import app.ui.StateCallback
import app.ui.ViewCallback

/**
 * [ProfileVerificationSaveFragment] can trigger an action in the activity and communicate with the activity through a callback
 */
class ProfileVerificationSaveFragment : Fragment(R.layout.fragment_profile_verification_save),
    StateCallback {

    companion object {
        const val DEFAULT_ID = 0
    }

    /* ------------------------------------------------------------------------------------------ */
    /* View Binding                                                                               */
    /* --------------------------------------------------------------------------------- {Start}- */
    private var binding: ProfileVerificationSaveBinding? = null
    /* ------------------------------------------------------------------------------------------ */
    /* View Binding                                                                                */
    /* ---------------------------------------------------------------------------------- {End}- */
    @JvmField var callback: ViewCallback? = null
    /**
     * Non-null only while attached to a ProfileVerificationActivity. onViewCreated uses it to
     * register this fragment as the host's fragment.
     */
    @JvmField var activity: ProfileVerificationActivity? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, setEnabled returns early.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
        // Undoes onAttach, so later safe calls on these fields do nothing.
        activity = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*------------------------------------------------------------------------------------*
         * ViewBinding
         *------------------------------------------------------------------------------------*/
        val btnRepeat = l_2.D(view, R.id.profile_verification_save_btn_repeat) as Button?
            ?: throw missingViewException(view, R.id.profile_verification_save_btn_repeat)
        // A null cast result throws with the resource name. Send is a LoadingButtonTwo, whose
        // inner button and progress view are what setEnabled toggles.
        val btnSend = l_2.D(view, R.id.profile_verification_save_btn_send) as LoadingButtonTwo?
            ?: throw missingViewException(view, R.id.profile_verification_save_btn_send)
        val imgThumb = l_2.D(view, R.id.profile_verification_save_img_thumb) as ImageView?
            ?: throw missingViewException(view, R.id.profile_verification_save_img_thumb)
        val viewTitle = l_2.D(view, R.id.profile_verification_save_view_title) as LinearLayout?
            ?: throw missingViewException(view, R.id.profile_verification_save_view_title)

        // The root view must be a ConstraintLayout, or the cast throws ClassCastException. A
        // missing "key_url_image" argument makes requireNotNull throw IllegalArgumentException
        // with "url image not found" before any listener is attached.
        ProfileVerificationSaveBinding(view as ConstraintLayout, btnRepeat, btnSend, imgThumb, viewTitle)
            .also { binding = it }.run {
            /*------------------------------------------------------------------------------------*
             * Bundle
             *------------------------------------------------------------------------------------*/
            val capturedPictureUrl = requireNotNull(arguments?.getString("key_url_image")) {
                "url image not found"
            }

            // Skipped when the host is not a ProfileVerificationActivity.
            activity?.also { it.fragment = this@ProfileVerificationSaveFragment }

            /*------------------------------------------------------------------------------------*
             * Glide
             *------------------------------------------------------------------------------------*/
            Glide.with(requireContext()).load(capturedPictureUrl).into(thumbImage)

            /*------------------------------------------------------------------------------------*
             * Listener
             *------------------------------------------------------------------------------------*/
            repeatButton.setOnClickListener(ButtonClickListener(this@ProfileVerificationSaveFragment, 4))

            // A rebuilt view starts with send enabled, and only a later setEnabled(true) disables
            // it.
            sendButton.isEnabled = true

            // Send reads the selfie and submits it through the host's presenter.
            sendButton.setOnClickListener(ActionClickListener2(this@ProfileVerificationSaveFragment, capturedPictureUrl, 3))
        }
    }

    /**
     * [StateCallback]
     * enable/disable loading state, using binding
     */
    override fun setEnabled(isLoading: Boolean) {
        val binding = binding ?: return

        // Loading clears the text, disables the inner button and shows the progress view. Idle
        // restores idleText and re-enables the button, so repeating a call with the same flag
        // leaves the same state.
        binding.sendButton.run {
            if (isLoading) {
                button.text = ""
                button.isEnabled = false
                progress.visibility = View.VISIBLE
            } else {
                button.text = idleText
                button.isEnabled = true
                progress.visibility = View.GONE
            }
        }

    }

    /**
     * [StateCallback]
     */
    override fun hideProgress() {
        // Finishes the host instead of changing the views. getActivity returns null when detached,
        // and then nothing happens.
        getActivity()?.finish()
    }

    /**
     * [StateCallback]
     */
    override fun showProgress() {}

    /**
     * Lifecycle
     */
    override fun onAttach(context: Context) {
        // callback is set only for ViewCallback hosts and activity only for
        // ProfileVerificationActivity hosts, and both are cleared in onDetach.
        super.onAttach(context)

        /**
         * The callback interface, connects fragment with activity
         * @see ViewCallback
         */
        if (context is ViewCallback) callback = context as ViewCallback?

        if (context is ProfileVerificationActivity) activity = context
    }

}

/**
 * This helper is private to this file, so each fragment file carries its own copy with the same
 * message format.
 */
private fun missingViewException(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
