package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class ChoiceDialog(context: Context) : AlertDialog.Builder(context) {

    val TAG: String = ChoiceDialog::class.java.simpleName

    enum class Choice {CONTINUE, CLOSE}

    var dialog: AlertDialog? = null

    var onResponse: ((Choice, Int) -> Unit)? = null


    /**
     * Does nothing while dialog is null. The result is always null, not the dialog.
     */
    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }
}
