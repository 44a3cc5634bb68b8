/*
 * Shows a dialog with a blurred thumbnail that offers VIP or close, optionally with a countdown
 * that closes it. setupDialog must run first. It creates the dialog, binds the time, thumb, title
 * and subtitle views, and wires both close controls to CLOSE and the store button to VIP.
 * startCountdown runs a one-second CountDownTimer that writes hh:mm:ss into dialogTime and reports
 * CLOSE when time runs out. Each tap cancels that shared timer before reporting, so the timer
 * cannot later add a second CLOSE.
 */
package app.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belnevel.R
import strings.StringUtils
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation

class VipInteractionDialog(context: Context) : AlertDialog.Builder(context) {

    enum class Action {CLOSE, VIP}

    val TAG: String = VipInteractionDialog::class.java.simpleName

    lateinit var dialogTime: TextView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView

    /**
     * Set by startCountdown. It is cleared when a tap or a new countdown cancels it.
     */
    var countDownTimer: CountDownTimer? = null

    var dialog: AlertDialog? = null

    lateinit var dialogThumb: ImageView

    /**
     * Seconds left, rounded up from the timer's remaining milliseconds on each tick, and set to 0
     * on finish.
     */
    var remainingSeconds: Int = 0
    
    lateinit var onResponse: (Action) -> Unit


    fun setupDialog(onResponse: (Action) -> Unit) {

        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).create()

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_interaction, null)

        val closeView: ImageView = contentView.findViewById(R.id.dialog_vip_interaction_img_close)
        val lockView: ImageView = contentView.findViewById(R.id.dialog_vip_interaction_img_lock)
        this.dialogTime = contentView.findViewById(R.id.dialog_vip_interaction_txt_time)
        this.dialogThumb = contentView.findViewById(R.id.dialog_vip_interaction_img_thumb)
        this.titleView = contentView.findViewById(R.id.dialog_vip_interaction_txt_title)
        this.subtitleView = contentView.findViewById(R.id.dialog_vip_interaction_txt_subtitle)
        val getVipButton: Button = contentView.findViewById(R.id.dialog_vip_interaction_btn_button_store)
        val closeButton: Button = contentView.findViewById(R.id.dialog_vip_interaction_btn_button_close)

        lockView.visibility = View.VISIBLE

        this.onResponse = onResponse

        closeView.setOnClickListener(ActionClickListener(Action.CLOSE))
        closeButton.setOnClickListener(ActionClickListener(Action.CLOSE))
        getVipButton.setOnClickListener(ActionClickListener(Action.VIP))

        dialog?.setView(contentView)
    }

    override fun show(): AlertDialog? {
        dialog?.show()
        return null
    }


    //_________________________________________________________________________


    fun loadThumb(thumbUrl: String?) {

        // Passed to BlurTransformation, and used for both the URL image and the default image.
        val blurLevel = 50

        val blurTransformation = MultiTransformation(BlurTransformation(context, blurLevel))

        // Low resolution request shown while the full image loads
        val thumbRequest = Glide.with(context)
                .asDrawable()
                .load(thumbUrl)
                .sizeMultiplier(0.1f)

        if (thumbUrl != null) {
            // Loads the full image blurred and shows thumbRequest until it is ready. dontAnimate
            // swaps the images without a transition. A null URL takes the else branch, a blurred
            // thumb_default with no low-resolution step.
            Glide.with(context)
                    .load(thumbUrl)
                    .apply(RequestOptions.bitmapTransform(blurTransformation))
                    .thumbnail(thumbRequest)
                    .dontAnimate()
                    .into(dialogThumb)
        }
        else {
            Glide.with(context)
                    .load(R.drawable.thumb_default)
                    .apply(RequestOptions.bitmapTransform(blurTransformation))
                    .into(dialogThumb)
        }
    }

    fun startCountdown(seconds: Int) {

        // Zero or a negative value starts no timer and leaves the time view as it is.
        if (seconds < 1) return

        try {
            remainingSeconds = seconds
            // Cancels any earlier timer so that only one writes dialogTime and finishes the
            // dialog.
            countDownTimer?.cancel()
            countDownTimer = null
            val ringInterval = 1000L

            // The total is computed as a Long because ringInterval is a Long. For example, 90
            // seconds gives 90000 ms, ticking every 1000 ms.
            countDownTimer = object : CountDownTimer((remainingSeconds * ringInterval), ringInterval) {

                override fun onTick(millisUntilFinished: Long) {

                    // The count is derived from millisUntilFinished, rounded up to whole seconds.
                    remainingSeconds = ((millisUntilFinished + 999) / 1000).toInt()

                    // Splits the seconds into parts. For example, 3725 gives sec 5, then remainder
                    // 62, min 2, then hour 1, so "01", "02" and "05" go into oo_oo_oo. Hours are
                    // not wrapped.
                    var remainder: Int = remainingSeconds

                    val sec = remainder % 60
                    remainder /= 60
                    val min = remainder % 60
                    remainder /= 60
                    val hour = remainder

                    val hh = StringUtils.padTwoDigits(hour.toString())
                    val mm = StringUtils.padTwoDigits(min.toString())
                    val ss = StringUtils.padTwoDigits(sec.toString())

                    dialogTime.text = context.getString(R.string.oo_oo_oo, hh, mm, ss)
                }

                override fun onFinish() {

                    // The timer has run its full time, so the count is zero. It reports CLOSE
                    // before dismissing.
                    remainingSeconds = 0
                    if (remainingSeconds < 1) {
                        onResponse.invoke(Action.CLOSE)
                        dialog?.dismiss()
                    }
                }
            }

            countDownTimer?.start()
            // The time view becomes visible only after a timer has been started.
            dialogTime.visibility = View.VISIBLE
        }
        catch (e: Exception) {
            // Exceptions from setting up or starting the countdown are recorded rather than thrown
            // to the caller.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    //_________________________________________________________________________


    inner class ActionClickListener(private val action: Action) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Cancelling first stops onFinish from reporting CLOSE after the tapped action.
            countDownTimer?.cancel()
            countDownTimer = null
            onResponse.invoke(action)
            dialog?.dismiss()
        }
    }
}
