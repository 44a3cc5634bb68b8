package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import com.belnevel.R
import androidx.appcompat.app.AlertDialog

class ChoiceDialog(context: Context) : AlertDialog.Builder(context) {

    val TAG: String = ChoiceDialog::class.java.simpleName

    enum class Choice {CONTINUE, CLOSE}

    var dialog: AlertDialog? = null

    var onResponse: ((Choice, Int) -> Unit)? = null


    /**
     * Does nothing while dialog is null. The result is always null, not the dialog.
     */
    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }

    /** What the user chose and the stars given, as the dialog's click listeners read it. */
    val responseListener: ((Choice, Int) -> Unit)? get() = onResponse

    /**
     * Builds the star rating: the button (enabled once a star is set, RatingButtonListener) sends
     * CONTINUE with the stars, the close image CLOSE with 0. The caller shows it.
     */
    fun showDialog(listener: (Choice, Int) -> Unit) {
        onResponse = listener
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_valuation_star_rating, null)
        val ratingBar = view.findViewById<RatingBar>(R.id.dialog_valuation_star_rating_rating_bar)
        val button = view.findViewById<Button>(R.id.dialog_valuation_star_rating_btn_button)
        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).setView(view).create()
        button.isEnabled = false
        ratingBar.setOnRatingBarChangeListener(RatingButtonListener(this, button))
        button.setOnClickListener {
            listener(Choice.CONTINUE, Math.round(ratingBar.rating))
            dialog?.dismiss()
        }
        view.findViewById<ImageView>(R.id.dialog_valuation_star_rating_img_close).setOnClickListener {
            listener(Choice.CLOSE, 0)
            dialog?.dismiss()
        }
    }
}
