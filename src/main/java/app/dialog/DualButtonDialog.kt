package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belnevel.R

/**
 * The random video tab's "not enough coins" offer: the coins the user has, "buy coins" (CONTINUE),
 * "both" (BOTH, the free search) and close (CLOSE), each answered through onResponse.
 */
class DualButtonDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE, CONTINUE, BOTH}


    var dialog: AlertDialog? = null

    var titleView: TextView? = null
    lateinit var dialogBoth: Button
    lateinit var onResponse: (Action) -> Unit

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_video_random_coin, null)
        titleView = contentView.findViewById(R.id.dialog_video_random_coin_txt_title)
        dialogBoth = contentView.findViewById(R.id.dialog_video_random_coin_btn_both)
        contentView.findViewById<View>(R.id.dialog_video_random_coin_img_close).setOnClickListener(ViewClickListener(this, 0))
        dialogBoth.setOnClickListener(ActionClickListener(this, 1))
        contentView.findViewById<View>(R.id.dialog_video_random_coin_btn_store).setOnClickListener {
            onResponse(Action.CONTINUE)
            dialog?.dismiss()
        }
        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).setView(contentView).create()
    }

    /** The title tells the coins the user has (not a string resource). */
    override fun setTitle(coins: Int): AlertDialog.Builder {
        titleView?.text = context.getString(R.string.you_have_0_coins, coins)
        return this
    }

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
