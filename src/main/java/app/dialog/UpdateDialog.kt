package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class UpdateDialog(context: Context) : AlertDialog.Builder(context) {
    var dialog: AlertDialog? = null
    var onResult: ((result: UpdateAction) -> Unit)? = null

    /**
     * Shows the assigned dialog if present. Always returns null.
     */
    override fun a(): AlertDialog? {
        dialog?.show()
        return null
    }

    enum class UpdateAction {
        UPDATE
    }
}
