/*
 * Holds a dialog and a callback taking CONTINUE with a string. show displays dialog when set, and
 * returns null.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class TextInputDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CONTINUE}

    var dialog: AlertDialog? = null

    var onResponse: ((Action, String) -> Unit)? = null


    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }
}
