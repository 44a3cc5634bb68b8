package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import com.belnevel.R
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class SimpleDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Response {CONTINUE, CANCEL}

    val TAG: String = SimpleDialog::class.java.simpleName

    var dialog: AlertDialog? = null

    var titleView: TextView? = null

    var onResponse: ((Response) -> Unit)? = null


    /**
     * Does nothing while dialog is null. It always returns null instead of the built AlertDialog.
     */
    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }

    /** The countdown shown in the dialog ("mm:ss"); home writes it on every tick. */
    lateinit var dialogTime: TextView

    /** What the user answered, as the dialog's click listeners read it. */
    val responseListener: ((Response) -> Unit)? get() = onResponse

    /**
     * Builds the rate-the-app question: continue goes on to the star rating, cancel declines;
     * either answer closes the dialog. The caller shows it.
     */
    fun showDialog(listener: (Response) -> Unit) {
        onResponse = listener
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_valuation, null)
        titleView = view.findViewById(R.id.dialog_valuation_txt_title)
        dialogTime = view.findViewById(R.id.dialog_valuation_txt_time)
        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).setView(view).create()
        view.findViewById<Button>(R.id.dialog_valuation_btn_continue).setOnClickListener {
            listener(Response.CONTINUE)
            dialog?.dismiss()
        }
        view.findViewById<Button>(R.id.dialog_valuation_btn_cancel).setOnClickListener {
            listener(Response.CANCEL)
            dialog?.dismiss()
        }
        dialog?.setOnCancelListener { listener(Response.CANCEL) }
    }
}
