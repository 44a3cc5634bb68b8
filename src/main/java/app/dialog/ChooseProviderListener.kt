package app.dialog

import android.content.DialogInterface
import app.listener.ImagePickerCallback

/** The source dialog was cancelled (back, outside touch or its cancel button): no source is chosen. */
class ChooseProviderListener(private val listener: ImagePickerCallback) :
    DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    override fun onCancel(dialog: DialogInterface?) = listener.onPicked(null)

    override fun onClick(dialog: DialogInterface?, which: Int) = listener.onPicked(null)
}
