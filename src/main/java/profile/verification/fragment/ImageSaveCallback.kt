/*
 * Reports the result of a CameraX photo save to ProfileVerificationCameraFragment. On success, the
 * saved file's URI is shown as a toast through the host listener. On failure, the exception is
 * recorded in Crashlytics.
 */
package profile.verification.fragment

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ImageSaveCallback(private val fragment: ProfileVerificationCameraFragment) :
    ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // photoFile is read when the save finishes and must still be set then; onDestroyView
        // clears it, and !! throws on null.
        val uri = Uri.fromFile(fragment.photoFile!!)
        fragment.hostListener?.showToast(uri.toString())
    }

    override fun onError(exception: ImageCaptureException) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
