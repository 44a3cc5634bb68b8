/*
 * Holds a dialog, title and thumbnail views, and a CLOSE/CONTINUE callback. show displays dialog
 * only once it has been assigned, and returns null.
 */
package app.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class ImageDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE, CONTINUE}

    lateinit var titleView: TextView

    var dialog: AlertDialog? = null

    lateinit var thumbView: ImageView

    var onResponse: ((Action) -> Unit)? = null


    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }
}
