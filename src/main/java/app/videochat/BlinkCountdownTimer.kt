/*
 * Shows or hides the blur title and blur text each time this half-second countdown finishes, while
 * the owning fragment's isFrameProcessing flag stays set. When isSearching is set it hides both
 * views and clears the flag; otherwise it shows them. It then restarts owner.waitTimer, or cancels
 * waitTimer once frame processing has stopped.
 */
package app.videochat

import android.os.CountDownTimer
import android.view.View

/**
 * The work happens only in onFinish, after the 500 ms run.
 */
class BlinkCountdownTimer(private val owner: TeldaTorCallFragment) : CountDownTimer(500, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val activity = owner.currentActivity()
        if (activity != null && !activity.isFinishing) {
            // isFrameProcessing acts as the loop condition: while it is set the cycle continues
            // through waitTimer, otherwise the views are left as they are.
            if (owner.isFrameProcessing) {
                val searching = owner.isSearching
                val binding = owner.binding
                if (searching) {
                    owner.isSearching = false
                    binding?.teldaTorCallViewBlurTitle?.visibility = View.GONE
                    binding?.teldaTorCallTxtBlur?.visibility = View.GONE
                } else {
                    binding?.teldaTorCallViewBlurTitle?.visibility = View.VISIBLE
                    binding?.teldaTorCallTxtBlur?.visibility = View.VISIBLE
                }
                owner.waitTimer?.start()
            } else {
                owner.waitTimer?.cancel()
            }
        }
    }
}
