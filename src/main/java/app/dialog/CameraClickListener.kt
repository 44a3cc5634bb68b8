package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.listener.ImagePickerCallback
import app.provider.ImageProvider

/** The camera was chosen in the source dialog, which then closes. */
class CameraClickListener(private val listener: ImagePickerCallback, private val dialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        listener.onPicked(ImageProvider.CAMERA)
        dialog.dismiss()
    }
}
