/*
 * Wraps a plain AlertDialog inflated from a layout the caller passes in. create must run before
 * show, and every dismissal is reported as CLOSE.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class CloseDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE}

    var dialog: AlertDialog? = null

    var onResponse: ((Action) -> Unit)? = null


    /**
     * Builds the dialog over the given layout; dismissing it reports CLOSE to onResponse.
     */
    fun create(layoutId: Int, onResponse: (Action) -> Unit) {
        this.onResponse = onResponse
        dialog = AlertDialog.Builder(context).setView(layoutId).create()
        // This fires on any dismissal, including a cancel from the back key, so each one reports
        // CLOSE.
        dialog?.setOnDismissListener { onResponse(Action.CLOSE) }
    }

    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }
}
