/*
 * After half a second, toggles the fragment's local preview views and restarts its preview timer
 * while the call is marked finished; otherwise it cancels that timer.
 */
package app.call2

import android.os.CountDownTimer
import android.view.View

class BlinkTimer(
    private val fragment: VideoCallTalkingFragment
) : CountDownTimer(500, 1000) {

    override fun onFinish() {
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            if (fragment.isCallFinished) {
                val binding = fragment.binding
                // When isCallRunning is true, both views are hidden and the flag is cleared.
                // Otherwise both are shown and the flag stays false.
                if (fragment.isCallRunning) {
                    fragment.isCallRunning = false
                    binding?.localPreview?.visibility = View.GONE
                    binding?.localViewNotUse?.visibility = View.GONE
                } else {
                    binding?.localPreview?.visibility = View.VISIBLE
                    binding?.localViewNotUse?.visibility = View.VISIBLE
                }
                fragment.previewTimer?.start()
            } else {
                fragment.previewTimer?.cancel()
            }
        }
    }

    override fun onTick(p0: Long) {}
}
