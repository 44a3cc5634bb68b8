package app.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class DualButtonDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE, CONTINUE, BOTH}


    var dialog: AlertDialog? = null

    var titleView: TextView? = null
    lateinit var dialogBoth: Button
    lateinit var onResponse: (Action) -> Unit


    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }


    //_________________________________________________________________________


    fun setOnClickListener(listener: (Action) -> Unit) {
        onResponse = listener
    }

    fun hideBothButton() {
        dialogBoth.visibility = View.GONE
    }
}
