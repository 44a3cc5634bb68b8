package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class CloseDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE}

    var dialog: AlertDialog? = null

    var onResponse: ((Action) -> Unit)? = null


    /**
     * Does nothing while dialog is null. It always returns null.
     */
    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }
}
