/*
 * Builds and shows a dialog with a title, subtitle and thumbnail, and reports the user's tap to
 * one callback. setupDialog must run first. It creates the transparent-themed AlertDialog and
 * inflates the layout. It binds the views that the setters write to, and wires the close image to
 * CLOSE and the button to CONTINUE. The setters and loadThumb then fill those views, and show
 * displays the stored dialog. Each tap goes through ActionClickListener, which reports the action
 * and then dismisses.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belnevel.R
import util.ImageLoader

class AddPhotoDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE, CONTINUE}

    lateinit var dialogTitle: TextView
    lateinit var dialogSubtitle: TextView

    var dialog: AlertDialog? = null

    lateinit var dialogThumb: ImageView

    var onResponse: ((Action) -> Unit)? = null


    /**
     * The callback is kept in a field because the inner listeners read it from there. Calling this
     * again replaces the dialog, the views and the callback.
     */
    fun setupDialog(onResponse: (Action) -> Unit) {

        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).create()

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_photo, null)

        val closeView: ImageView = contentView.findViewById(R.id.dialog_addphoto_img_close)
        this.dialogThumb = contentView.findViewById(R.id.dialog_addphoto_img_thumb)
        this.dialogTitle = contentView.findViewById(R.id.dialog_addphoto_txt_title)
        this.dialogSubtitle = contentView.findViewById(R.id.dialog_addphoto_txt_subtitle)
        val addPhotoButton: Button = contentView.findViewById(R.id.dialog_addphoto_btn_button)

        this.onResponse = onResponse

        closeView.setOnClickListener(ActionClickListener(Action.CLOSE))
        addPhotoButton.setOnClickListener(ActionClickListener(Action.CONTINUE))

        dialog?.setView(contentView)
    }

    /**
     * Shows the dialog built in setupDialog, not one from this builder, and returns null. Until
     * setupDialog has run, dialog is null and nothing appears.
     */
    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }


    //_________________________________________________________________________


    override fun setCancelable(cancelable: Boolean): AlertDialog.Builder? {
        dialog?.setCancelable(cancelable)
        return null
    }

    fun setTitle(title: String?) {
        dialogTitle.text = title
    }

    fun setSubtitle(subtitle: String?) {
        dialogSubtitle.text = subtitle
    }

    /**
     * A null URL leaves the thumbnail as the layout draws it.
     */
    fun loadThumb(thumbUrl: String?) {

        if (thumbUrl != null) ImageLoader.with(context).load(thumbUrl).into(dialogThumb)
    }


    //_________________________________________________________________________


    inner class ActionClickListener(private val action: Action) : View.OnClickListener {
        override fun onClick(v: View?) {
            onResponse?.invoke(action)
            dialog?.dismiss()
        }
    }
}
