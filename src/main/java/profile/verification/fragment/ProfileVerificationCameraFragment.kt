/*
 * Hosts the camera step of profile verification. onAttach keeps the context as a ViewCallback, and
 * also as a ProfileVerificationActivity when it is one. onViewCreated binds the root, record
 * button, thumbnail and preview into a ComponentHolder and loads the thumbnail. onResume starts
 * the camera provider lookup and a background DispatchTask2. takePicture wires the record button
 * so that a press writes a PNG temp file and hands it to ImageSaveCallback. Fields are cleared in
 * stages that follow the lifecycle: capture state in onDestroyView, binding in onDestroy and host
 * references in onDetach.
 */
package profile.verification.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import di.ComponentHolder
import app.camera2.DispatchTask
import app.camera2.DispatchTask2
import com.bumptech.glide.Glide
import app.ui.ViewCallback
import android.util.Log
import com.belnevel.R
import com.belnevel.common.view.camera.CameraVideoButton
import com.belnevel.profile.verification.view.ProfileVerificationActivity
import java.io.File

class ProfileVerificationCameraFragment :
    Fragment(R.layout.fragment_profile_verification_camera) {
    var binding: ComponentHolder? = null
    var hostListener: ViewCallback? = null
    /**
     * Set in onAttach only when the host is a ProfileVerificationActivity, and cleared in
     * onDetach. onViewCreated reads its presenter to load the thumbnail.
     */
    @JvmField var activity: ProfileVerificationActivity? = null
    /**
     * Nothing in this class assigns it, and while it is null a press on the record button takes no
     * picture.
     */
    var imageCapture: ImageCapture? = null
    /**
     * Points to the temp file of the latest capture. ImageSaveCallback reads it when the save
     * finishes.
     */
    var photoFile: File? = null

    override fun onDestroyView() {
        imageCapture = null
        photoFile = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * super runs first and the host references are dropped afterwards, so nothing after detach
     * reaches the old activity.
     */
    override fun onDetach() {
        super.onDetach()
        hostListener = null
        activity = null
    }

    override fun onResume() {
        super.onResume()
        // The provider is obtained asynchronously. DispatchTask gets the future and this fragment,
        // and runs on the main thread once the future completes.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            DispatchTask(cameraProviderFuture, this, 11),
            ContextCompat.getMainExecutor(requireContext())
        )

        val activity = requireActivity()
        val name = getString(R.string.app_name)
        try {
            // DispatchTask2 runs on a new thread with the activity and the app name. Only
            // exceptions from creating or starting the thread are caught here, not ones thrown
            // inside the task.
            Thread(DispatchTask2(activity, name, 8)).start();
        } catch (e: Exception) {
            Log.w("ProfileVerification", "deleteAllFiles: ${e.message}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every view is looked up with findRequiredView, so a missing id throws here.
        // first: root, second: record button, third: thumbnail, fourth: camera preview
        binding = ComponentHolder(
            view as ConstraintLayout,
            findRequiredView<CameraVideoButton>(view, R.id.profile_verification_camera_btn_recording),
            findRequiredView<ImageView>(view, R.id.profile_verification_camera_img_thumb),
            findRequiredView<PreviewView>(view, R.id.profile_verification_camera_preview)
        )

        // The thumbnail loads the presenter's title only while the presenter reports isActive;
        // otherwise null is passed to Glide.
        binding?.let { holder ->
            (holder.third as ImageView?)?.let {
                Glide.with(requireContext())
                    .load(activity?.presenter?.takeIf { p -> p.isActive() }?.title)
                    .into(it)
            }
        }
    }

    /**
     * Throws with the resource name of the id when the view lacks that child, rather than
     * returning null.
     */
    private fun <T : View> findRequiredView(view: View, id: Int): T =
        view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Makes the record button visible and sets it up for presses; of its listener methods, only
     * onPressDown does anything, capturing a still photo.
     */
    fun takePicture() {
        binding?.let { holder ->
            (holder.second as CameraVideoButton).let { button ->
                button.visibility = View.VISIBLE
                button.setOnClickListener(true)
                button.toggleEnabled = false
                button.stopPending = true
                button.actionListener = (object : CameraVideoButton.ActionListener {
                    override fun onLongPressStart() {

                    }

                    override fun onRecordEnd() {

                    }

                    override fun onPressDown() {
                        imageCapture?.let { capture ->
                            val parent = requireActivity()
                            // Uses the first external media directory, inside a subfolder named
                            // after the app. The result is null when there is no such directory.
                            val theDir = parent.externalMediaDirs.firstOrNull()
                                ?.let { File(it, parent.getString(R.string.app_name)) }
                            if (theDir != null && !theDir.exists()) {
                                theDir.mkdirs()
                            }

                            // Falls back to the internal filesDir when there is no media directory
                            // or the folder still does not exist after mkdirs. Example: an empty
                            // externalMediaDirs gives a null theDir, so the file goes under
                            // filesDir.
                            val parentPath = if (theDir != null && theDir.exists()) theDir else parent.filesDir
                            // Each press creates a new, uniquely named file and replaces
                            // photoFile, so the save callback reports the most recent capture.
                            photoFile = File.createTempFile("IMAGE_VERIFICATION_", ".png", parentPath)
                            // The callback runs on the main executor, the same thread that runs
                            // the fragment's lifecycle methods.
                            capture.takePicture(
                                ImageCapture.OutputFileOptions.Builder(photoFile!!).build(),
                                ContextCompat.getMainExecutor(requireContext()),
                                ImageSaveCallback(this@ProfileVerificationCameraFragment)
                            )
                        }
                    }

                    override fun onCaptureCancel() {

                    }

                    override fun onRecordStart() {

                    }

                    override fun onCapturePhoto() {

                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The two checks are separate and either may match; a host that is neither leaves both
        // fields null.
        if (context is ViewCallback) {
            hostListener = context
        }

        if (context is ProfileVerificationActivity) {
            activity = context
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
