/*
 * Handles the choice made in the photo source sheet. Camera and gallery both need camera and
 * storage permissions; without them a permission request is launched and the sheet stays open.
 * With them, the sheet is closed through cancelEvent and either a camera-mode ImagePicker or
 * PickerGalleryActivity is started, each tied to the constructor's request type.
 */
package app.profile.listeners

import android.content.Intent
import com.belnevel.R
import com.belnevel.picker.view.PickerGalleryActivity
import com.belnevel.profile.profile.view.ProfileEditActivity
import ie.PhotoRequestTypes
import app.imagepicker.ImagePicker
import app.provider.ImageProvider
import java.io.File

/**
 * Called when the media choose event triggers
 *
 * Determine whether to open the camera or the picker
 */
class ProfileEditPhotoChooser(private val activity: ProfileEditActivity, private val requestType: Int) :
    Function4<Boolean, Boolean, Boolean, Function0<Unit>, Unit> {

    override fun invoke(
        camera: Boolean,
        picker: Boolean,
        cancel: Boolean,
        cancelEvent: Function0<Unit>
    ) {
        // Flags are checked in the order camera, picker, cancel, so the first true one wins; all
        // false throws a RuntimeException.
        when {
            camera -> {
                // camera chosen
                if (activity.hasCameraAndStoragePermissions()) {
                    cancelEvent()

                    val imagePicker = ImagePicker(activity).apply {
                        imageProvider = ImageProvider.CAMERA

                        // set the save location
                        val directory = activity.externalMediaDirs.firstOrNull()?.let { parent ->
                            File(parent, activity.getString(R.string.app_name)).also { it.mkdirs() }
                        }

                        // no media directory, fall back to the app files directory
                        saveDirectory = if (directory == null || !directory.exists()) {
                            // Used when there is no external media directory or the app-named
                            // subfolder could not be created, since exists() is then false.
                            activity.filesDir.absolutePath
                        } else {
                            directory.absolutePath
                        }
                    }

                    // The capture intent goes to IntentLauncher, which starts it through the
                    // activity's galleryLauncher; photoType is set only after this call.
                    imagePicker.pickImage(
                        IntentLauncher(activity)
                    )

                    // set the photo adding state
                    activity.photoType = PhotoRequestTypes.toValue(requestType)
                } else activity.permissionLauncher.launch(ProfileEditActivity.PERMISSIONS)
            }
            picker -> {
                // gallery chosen
                if (activity.hasCameraAndStoragePermissions()) {
                    cancelEvent()
                    val intent = Intent(activity, PickerGalleryActivity::class.java)
                    // The gallery screen gets the request type as an extra and is launched through
                    // cameraLauncher.
                    intent.putExtra("key_picker_gallery_type", PhotoRequestTypes.toValue(requestType))
                    activity.cameraLauncher.launch(intent)
                } else activity.permissionLauncher.launch(ProfileEditActivity.PERMISSIONS)
            }
            cancel -> cancelEvent() // cancelled chooser
            else -> throw RuntimeException("event not found")
        }
    }
}
