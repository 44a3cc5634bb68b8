/*
 * Holds a dialog and a CONTINUE/CANCEL callback. show displays dialog once something assigns it,
 * and returns null.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class ConfirmDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CONTINUE, CANCEL}

    val TAG: String = ConfirmDialog::class.java.simpleName

    var dialog: AlertDialog? = null

    lateinit var onResponse: (Action) -> Unit


    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }
}
