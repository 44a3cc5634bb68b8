package app.dialog

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class SimpleDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Response {CONTINUE, CANCEL}

    val TAG: String = SimpleDialog::class.java.simpleName

    var dialog: AlertDialog? = null

    var titleView: TextView? = null

    var onResponse: ((Response) -> Unit)? = null


    /**
     * Does nothing while dialog is null. It always returns null instead of the built AlertDialog.
     */
    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }
}
