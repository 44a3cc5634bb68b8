/*
 * Runs the camera-permission step of profile verification, with a continue button, a return button
 * and a progress indicator that trade visibility while loading. onAttach captures the host as a
 * ViewCallback and as a ProfileVerificationActivity. onViewCreated checks the layout's views,
 * keeps three of them in a LoadingDialogBinding, registers this fragment with the host, builds a
 * PermissionHelper and wires the buttons. Continue runs showCameraPermissionDialog, which either
 * shows the permission dialog through the registered launcher or, when the camera is already
 * granted, tells the callback to hide loading. Teardown mirrors setup: onDestroyView drops the
 * binding, onDestroy drops the helper and onDetach drops both host references.
 */
package profile.verification.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.l_2
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.ui.binding.LoadingDialogBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.belnevel.R
import com.belnevel.profile.verification.view.ProfileVerificationActivity
import app.dialog.UserVerificationFailureDialog
import app.permission.PermissionHelper
import app.ui.StateCallback
import app.ui.ViewCallback

/**
 * [ProfileVerificationFragment] can trigger an action in the activity and communicate with the activity through a callback
 */
class ProfileVerificationFragment : Fragment(R.layout.fragment_profile_verification), StateCallback {

    companion object {
        const val DEFAULT_ID = 0
    }

    /* ------------------------------------------------------------------------------------------ */
    /* View Binding                                                                               */
    /* --------------------------------------------------------------------------------- {Start}- */
    private var binding: LoadingDialogBinding? = null
    /* ------------------------------------------------------------------------------------------ */
    /* View Binding                                                                                */
    /* ---------------------------------------------------------------------------------- {End}- */
    @JvmField var callback: ViewCallback? = null
    /**
     * Set in onAttach only when the context is a ProfileVerificationActivity and cleared in
     * onDetach, so every use goes through a safe call and is skipped while detached.
     */
    @JvmField var activity: ProfileVerificationActivity? = null
    /**
     * Assigned in onViewCreated. showCameraPermissionDialog reads it only inside
     * permissionHelper?.let, and that helper is assigned in the same block just before it.
     */
    private lateinit var resultLauncherCamera: ActivityResultLauncher<Array<String>>
    /**
     * Released in onDestroy rather than onDestroyView, so it outlives a view rebuild until the
     * next onViewCreated replaces it with a new helper.
     */
    @JvmField var permissionHelper: PermissionHelper? = null

    override fun onDestroy() {
        super.onDestroy()
        permissionHelper = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // While binding is null, setEnabled and hideProgress return without doing anything.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
        // Undoes onAttach. After this, the safe calls on activity and callback do nothing.
        activity = null
    }

    override fun onResume() {
        // The host's title is reset to the app name on each resume.
        super.onResume()

        /** @see BooleanCallback */
        requireActivity().title = getString(R.string.app_name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*------------------------------------------------------------------------------------*
         * ViewBinding
         *------------------------------------------------------------------------------------*/
        val btnContinue = l_2.D(view, R.id.profile_verification_start_btn_continue) as Button?
            ?: throw missingViewException(view, R.id.profile_verification_start_btn_continue)
        // Each required view is looked up by ID and cast. A null result throws
        // missingViewException's NullPointerException carrying the resource name. The toolbar,
        // subtitle and two title layouts are checked the same way but are not kept.
        val btnReturn = l_2.D(view, R.id.profile_verification_start_btn_return) as Button?
            ?: throw missingViewException(view, R.id.profile_verification_start_btn_return)
        val progressbar = l_2.D(view, R.id.profile_verification_start_progressbar) as CircularProgressIndicator?
            ?: throw missingViewException(view, R.id.profile_verification_start_progressbar)
        l_2.D(view, R.id.profile_verification_start_toolbar) as MaterialToolbar?
            ?: throw missingViewException(view, R.id.profile_verification_start_toolbar)
        l_2.D(view, R.id.profile_verification_start_txt_min_subtitle) as TextView?
            ?: throw missingViewException(view, R.id.profile_verification_start_txt_min_subtitle)
        l_2.D(view, R.id.profile_verification_start_view_title) as LinearLayout?
            ?: throw missingViewException(view, R.id.profile_verification_start_view_title)
        l_2.D(view, R.id.profile_verification_start_view_title2) as LinearLayout?
            ?: throw missingViewException(view, R.id.profile_verification_start_view_title2)

        // Inside run, primaryButton opens the permission flow and secondaryButton finishes the
        // host, and setEnabled and hideProgress later toggle the same views together with
        // progressBar.
        LoadingDialogBinding(btnContinue, btnReturn, progressbar).also { binding = it }.run {
            // Lets the host reach this fragment. This is skipped when the host is not a
            // ProfileVerificationActivity.
            activity?.also { it.fragment = this@ProfileVerificationFragment }
            // takeUnless keeps the activity only while its presenter is not active, and only then
            // is presenter.hideProgress called. An active presenter leaves progress as it is.
            activity?.run { takeUnless { it.presenter.isActive() }?.also { it.presenter.hideProgress() } }
            permissionHelper = PermissionHelper(requireActivity(), requireContext())
            /* ------------------------------------------------------------------------------------------ */
            /* Activity result : Register                                                                */
            /* --------------------------------------------------------------------------------- {Start}- */
            // The answer goes to ClassCallbackDispatcher, which hands it to VerificationToggleHandler.
            resultLauncherCamera = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) {
                // A result map from the multiple-permission request arrives here, and each arrival
                // builds a new ClassCallbackDispatcher with this fragment and 0 to receive it.
                app.core.ClassCallbackDispatcher(this@ProfileVerificationFragment, 0).onActivityResult(it)
            }
            /* ------------------------------------------------------------------------------------------ */
            /* Activity result : Register                                                                 */
            /* ---------------------------------------------------------------------------------- {End}- */
            secondaryButton.setOnClickListener { requireActivity().finish() }
            // Return ends the host activity. Continue starts the camera-permission flow.
            primaryButton.setOnClickListener { showCameraPermissionDialog() }
        }

    }

    /**
     * Dialog
     */
    fun showCameraPermissionDialog() {
        // isGranted is null when there is no helper, false after the dialog is shown and true when
        // the camera is already granted. Only false returns early. Example: with no helper the
        // value is null, null == false is false, so callback.hideLoading still runs.
        val isGranted = permissionHelper?.let { helper ->
            val isPermanentlyDenied = activity?.presenter?.isRefreshing() ?: false
            // The flag passed as isPermanentlyDenied comes from the presenter's isRefreshing, and
            // it falls back to false without a host or presenter. The launcher is the one
            // registered in onViewCreated.
            val launcher = resultLauncherCamera
            if (!helper.isCameraGranted()) {
                // Shows the permission dialog unless the permission was granted meanwhile
                helper.showPermissionDialog(isPermanentlyDenied, 0, launcher)
                false
            } else {
                true
            }
        }
        if (isGranted == false) return

        callback?.hideLoading()
    }


    /**
     * [StateCallback]
     * enable/disable loading state, using binding
     */
    override fun setEnabled(isLoading: Boolean) {
        // Does nothing between onDestroyView and the next onViewCreated.
        val binding = binding ?: return

        with(binding) {
            // While loading, both buttons are GONE and only the progress indicator shows.
            // setEnabled(false) reaches the same end state as hideProgress.
            secondaryButton.visibility = if (isLoading) View.GONE else View.VISIBLE
            primaryButton.visibility = if (isLoading) View.GONE else View.VISIBLE
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * [StateCallback]
     */
    override fun hideProgress() {
        // A no-op when there is no view, like setEnabled.
        val binding = binding ?: return

        with(binding) {
            secondaryButton.visibility = View.VISIBLE
            primaryButton.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * [StateCallback]
     */
    override fun showProgress() {
        // Builds a UserVerificationFailureDialog on the host activity, gives it a
        // VerificationResponseHandler tied to this fragment, makes its dialog cancelable when that
        // dialog exists, and shows it. requireActivity throws IllegalStateException when not
        // attached.
        val failureDialog = UserVerificationFailureDialog(requireActivity())
        failureDialog.run {
            setupDialog(VerificationResponseHandler(this@ProfileVerificationFragment))
            dialog?.setCancelable(true)
            show()
        }
    }

    /**
     * Lifecycle
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        /** The callback interface, connects fragment with activity */
        if (context is ViewCallback) callback = context

        // Both checks are independent, so a host that is a ProfileVerificationActivity but not a
        // ViewCallback gets only activity set.
        if (context is ProfileVerificationActivity) activity = context
    }
}

/**
 * getResourceName turns the numeric ID into its resource name for the message. It throws
 * Resources.NotFoundException for an ID the resources do not know.
 */
private fun missingViewException(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
