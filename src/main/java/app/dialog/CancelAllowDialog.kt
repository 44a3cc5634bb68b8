/*
 * Holds an externally set AlertDialog, a button and a result callback with three possible actions.
 * show() displays the dialog if it is set and returns null rather than the dialog.
 */
package app.dialog

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog

class CancelAllowDialog(context: Context) : AlertDialog.Builder(context) {
    var dialog: AlertDialog? = null
    var onResult: ((result: CancelAllowAction) -> Unit)? = null
    var button: Button? = null

    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }

    enum class CancelAllowAction {
        CANCEL,
        ACCEPT,
        REJECT_TRY_LATER
    }
}
