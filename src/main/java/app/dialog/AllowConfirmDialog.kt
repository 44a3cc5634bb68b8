/*
 * Holds an AlertDialog assigned from outside, a button and a result callback. show() displays that
 * dialog when set and returns null instead of it.
 */
package app.dialog

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog

class AllowConfirmDialog(context: Context) : AlertDialog.Builder(context) {
    var dialog: AlertDialog? = null
    var button: Button? = null
    var onResult: ((result: AllowConfirmAction) -> Unit)? = null

    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }

    enum class AllowConfirmAction {
        ALLOW
    }
}
