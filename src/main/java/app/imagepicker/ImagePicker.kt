/*
 * Turns the mutable settings below into an Intent for ImagePickerActivity, and pickImage hands
 * that Intent to a caller-supplied function. When imageProvider is BOTH, a chooser dialog runs
 * first, and the user's pick overwrites imageProvider. Later calls on the same instance therefore
 * skip the dialog. Crop is always off in the built intent, with crop_x, crop_y and image_max_size
 * fixed at 0.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialog.BackKeyListener
import app.dialog.CameraClickListener
import app.dialog.ChooseProviderListener
import app.dialog.GalleryClickListener
import app.listener.ImagePickerCallback
import app.provider.ImageProvider
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.belnevel.R

class ImagePicker(val activity: Activity,) {

    /**
     * BOTH makes pickImage show the chooser; any other value goes straight to buildIntent.
     */
    var imageProvider: ImageProvider = ImageProvider.BOTH
    var mimeTypes: Array<String> = arrayOf()
    /**
     * maxWidth and maxHeight are forwarded unchanged; both default to 0.
     */
    var maxWidth: Int = 0
    var maxHeight: Int = 0
    var saveDirectory: String? = null

    fun buildIntent(): Intent {
        val intent = Intent(activity, ImagePickerActivity::class.java)
        val extra = Bundle()
        // These key strings must match what ImagePickerActivity reads back, or the setting is not
        // seen.
        extra.putSerializable("extra.image_provider", imageProvider)
        extra.putStringArray("extra.mime_types", mimeTypes)
        extra.putBoolean("extra.crop", false)
        extra.putFloat("extra.crop_x", 0f)
        extra.putFloat("extra.crop_y", 0f)
        extra.putInt("extra.max_width", maxWidth)
        extra.putInt("extra.max_height", maxHeight)
        extra.putLong("extra.image_max_size", 0)
        extra.putString("extra.save_directory", saveDirectory)

        intent.putExtras(extra)
        return intent
    }

    fun pickImage(callback: (Intent) -> Unit) {
        if (imageProvider == ImageProvider.BOTH) {
            val listener: ImagePickerCallback = object : ImagePickerCallback {
                override fun onPicked(output: Any?) {
                    // A null output ends the flow without calling callback; a non-null output that
                    // is not an ImageProvider throws on the cast.
                    if (output != null) {
                        imageProvider = output as ImageProvider
                        callback(buildIntent())
                    }
                }
            }
            val chooserView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_choose_app, null)
            val alertDialog: AlertDialog = AlertDialog.Builder(
                activity
            )
                .setTitle(R.string.title_choose_image_provider)
                .setView(chooserView)
                .setOnCancelListener(ChooseProviderListener(listener))
                .setNegativeButton(R.string.action_cancel, ChooseProviderListener(listener))
                .setOnKeyListener(BackKeyListener())
                .show()
            // The click listeners are attached after show() because they take the alertDialog
            // reference.
            chooserView.findViewById<View>(R.id.lytCameraPick)
                .setOnClickListener(CameraClickListener(listener, alertDialog))
            chooserView.findViewById<View>(R.id.lytGalleryPick)
                .setOnClickListener(GalleryClickListener(listener, alertDialog))
        } else {
            // No dialog here: the intent is built from the current settings and delivered at once.
            callback(buildIntent())
        }
    }
   
}
