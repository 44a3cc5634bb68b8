/*
 * Shows a dialog whose title and subtitle are formatted from coin counts, with a thumbnail and two
 * ways out. setupDialog must run first. It builds the themed builder, inflates and binds the
 * views, and wires the close image to CLOSE and the button to CONTINUE. It also creates the dialog
 * and turns off dismissal by outside touch. The setters and loadThumb write to lateinit views, so
 * they also need setupDialog first. Both listeners report to onResponse before dismissing.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.belnevel.R

class CoinDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE, CONTINUE}

    /**
     * Holds the transparent-themed builder that setupDialog uses to create dialog. It is separate
     * from this builder itself.
     */
    var builder: AlertDialog.Builder? = null

    var dialog: AlertDialog? = null

    lateinit var dialogTitle: TextView
    lateinit var dialogSubtitle: TextView

    lateinit var dialogThumb: ImageView

    var onResponse: ((Action) -> Unit)? = null


    fun setupDialog(
        coins: Int,
        onResponse: (Action) -> Unit
    ) {

        this.builder = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent)

        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_coin_without, null)

        val closeView: ImageView = contentView.findViewById(R.id.dialog_coin_img_close)
        this.dialogThumb = contentView.findViewById(R.id.dialog_coin_img_thumb)
        this.dialogTitle = contentView.findViewById(R.id.dialog_coin_txt_title)
        this.dialogSubtitle = contentView.findViewById(R.id.dialog_coin_txt_subtitle)
        val addCoinsButton: Button = contentView.findViewById(R.id.dialog_coin_btn_button)

        this.onResponse = onResponse

        closeView.setOnClickListener(SignInActionClickListener(Action.CLOSE))
        addCoinsButton.setOnClickListener(ButtonClickListener(Action.CONTINUE))

        builder?.setView(contentView)
        dialog = builder?.create()

        // Tapping outside no longer closes the dialog. Only the two click listeners call
        // onResponse.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }


    //_________________________________________________________________________


    override fun setCancelable(cancelable: Boolean): AlertDialog.Builder? {
        // This acts on the built dialog, so it has effect only after setupDialog, and it returns
        // null.
        dialog?.setCancelable(cancelable)
        return null
    }

    /**
     * The count is passed as the format argument of the string resource, in the same way as for
     * the subtitle.
     */
    fun setTitle(coins: Int?) {

        val title = context.getString(R.string.you_have_0_coins, coins)
        dialogTitle.text = title
    }

    fun setSubtitle(coins: Int?) {

        val text = context.getString(R.string.for_private_calls_will_be_charged_0_coins_per_minute, coins)
        dialogSubtitle.text = text
    }

    /**
     * A null URL loads thumb_default instead, so the view still gets an image.
     */
    fun loadThumb(thumbUrl: String?) {

        if (thumbUrl != null) {
            Glide.with(context).load(thumbUrl).into(dialogThumb)
        }
        else Glide.with(context).load(R.drawable.thumb_default).into(dialogThumb)
    }


    //_________________________________________________________________________


    inner class ButtonClickListener(private val action: Action) : View.OnClickListener {
        override fun onClick(v: View?) {
            onResponse?.invoke(action)
            dialog?.dismiss()
        }
    }

    /**
     * With a null action the tap only dismisses, and onResponse is not called.
     */
    inner class SignInActionClickListener(private val action: Action?) : View.OnClickListener {
        override fun onClick(v: View?) {
            action?.let { onResponse?.invoke(it) }
            dialog?.dismiss()
        }
    }
}
