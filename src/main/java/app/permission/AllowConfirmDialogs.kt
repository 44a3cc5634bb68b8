package app.permission

import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.dialog.AllowConfirmDialog
import com.belnevel.R

/**
 * The camera-and-microphone request of a call: the dialog explains why and its button allows (or
 * opens the app settings). Built once, the first time its text is set or it is shown.
 */
private fun AllowConfirmDialog.build() {
    if (dialog != null) return
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_allow_confirm, null)
    button = view.findViewById(R.id.dialog_allow_confirm_btn_allow)
    dialog = AlertDialog.Builder(context).setView(view).create()
    button?.setOnClickListener {
        onResult?.invoke(AllowConfirmDialog.AllowConfirmAction.ALLOW)
        dialog?.dismiss()
    }
}

fun AllowConfirmDialog.setButtonText(text: String) {
    build()
    button?.text = text
}

fun AllowConfirmDialog.showDialog() {
    build()
    dialog?.show()
}
