package loading

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The welcome screen's wait dialog: a spinner that the back key cannot close, shown while the
 * Google sign-in and its server check run.
 */
class LoadingDialog(private val activity: Activity) {

    var dialog: Dialog? = null

    fun show() {
        if (activity.isFinishing) return
        val current = dialog ?: Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { dialog = it }
        if (!current.isShowing) current.show()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    companion object {
        @JvmStatic
        fun show(loadingDialog: LoadingDialog) = loadingDialog.show()
    }
}
