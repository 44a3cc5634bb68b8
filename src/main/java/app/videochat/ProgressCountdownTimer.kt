/*
 * Counts the payment progress bar down over the given duration, updating every 10 ms, and resets
 * paymentRetryCounter on finish while the activity is alive.
 */
package app.videochat

import android.os.CountDownTimer
import android.widget.ProgressBar

class ProgressCountdownTimer(private val owner: TeldaTorCallFragment, millis: Long) : CountDownTimer(millis, 10) {
    override fun onTick(millisUntilFinished: Long) {
        val activity = owner.currentActivity()
        if (activity != null && activity.isFinishing) return
        // Progress is set in 10 ms units, so 3,000 ms remaining gives 300, and a bar whose max is
        // millis / 10 starts full.
        val progressBar = owner.binding?.teldaTorProgressPayment?.progressBar as ProgressBar?
        progressBar?.progress = (millisUntilFinished / 10).toInt()
    }

    override fun onFinish() {
        val activity = owner.currentActivity()
        if (activity != null && !activity.isFinishing) owner.paymentRetryCounter = 0
    }
}
