/*
 * Runs a fixed 50-second countdown, ticking every 10 ms, that drains the offer progress bar. At
 * the end it zeroes remainingSeconds while the activity is open.
 */
package app.call2

import android.os.CountDownTimer

class ProgressTimer(private val fragment: VideoCallTalkingFragment) : CountDownTimer(50000L, 10L) {
    override fun onTick(millisUntilFinished: Long) {
        if (fragment.activity?.isFinishing == true) return
        // For example, 25000 ms left gives progress 2500, and the first tick sets a value near
        // 5000.
        fragment.binding?.offerLayout?.progressBar?.progress = (millisUntilFinished / 10).toInt()
    }

    override fun onFinish() {
        fragment.activity?.let {
            if (!it.isFinishing) {
                fragment.remainingSeconds = 0
            }
        }
    }
}
