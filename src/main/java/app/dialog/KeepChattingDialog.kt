/*
 * Holds a dialog whose title is formatted with a name and whose thumbnail comes from a drawable
 * resource. The lateinit views must be assigned before setNameText or loadThumb run, and show
 * displays dialog once it is set.
 */
package app.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.belnevel.R

class KeepChattingDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE, CONTINUE}

    lateinit var dialogTitle: TextView

    var dialog: AlertDialog? = null

    lateinit var dialogThumb: ImageView

    var onResponse: ((Action) -> Unit)? = null


    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }


    //_________________________________________________________________________


    fun setNameText(
            name: String?
    ) {
        // A null or empty name selects the string without a name. A name made of spaces still
        // counts as non-empty and is inserted.
        if (name != null && name.isNotEmpty()) {
            dialogTitle.text = context.getString(R.string.want_to_keep_chatting_with, name)
        }
        else dialogTitle.text = context.getString(R.string.want_to_keep_chatting)
    }

    fun loadThumb(
            @DrawableRes thumbDrawable: Int
    ) {
        Glide.with(context)
                .load(thumbDrawable)
                .into(dialogThumb)
    }
}
