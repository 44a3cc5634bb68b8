/*
 * Offers continue and cancel in a dialog and reports each choice to onResponse. setupDialog must
 * run before show, because it builds the dialog, inflates the layout and attaches every listener.
 * Button taps report their response and then dismiss. Cancelling by back key or outside touch
 * reports CANCEL through DialogCancelListener.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.belnevel.R

class UserVerificationFailureDialog(context: Context) : AlertDialog.Builder(context) {


    enum class Response {CONTINUE, CANCEL}

    var dialog: AlertDialog? = null

    /**
     * This is assigned in setupDialog, which is also where every listener that reads it is
     * attached.
     */
    lateinit var onResponse: (Response) -> Unit


    fun setupDialog(onResponse: (Response) -> Unit) {

        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).create()

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_user_verification_failure, null)

        val cancelButton: Button = contentView.findViewById(R.id.dialog_user_verification_failure_btn_cancel)
        val continueButton: Button = contentView.findViewById(R.id.dialog_user_verification_failure_btn_continue)

        this.onResponse = onResponse

        cancelButton.setOnClickListener(ActionClickListener(Response.CANCEL))
        continueButton.setOnClickListener(ActionClickListener(Response.CONTINUE))

        // A button's dismiss() does not fire this listener, so a tap reports only its own
        // response.
        dialog?.setOnCancelListener(DialogCancelListener())
        dialog?.setView(contentView)
    }

    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }


    //_________________________________________________________________________


    inner class ActionClickListener(private val action: Response) : View.OnClickListener {
        override fun onClick(v: View?) {
            onResponse.invoke(action)
            dialog?.dismiss()
        }
    }

    inner class DialogCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface?) {
            onResponse.invoke(Response.CANCEL)
        }
    }
}
