package app.videochat

import android.os.CountDownTimer

/**
 * Fires once, 10 s after start(); the 1 s ticks do nothing.
 */
class CallTimeoutTimer2(
    private val fragment: TeldaTorLoadingFragment
) : CountDownTimer(10000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // No action needed on tick
    }

    override fun onFinish() {
        fragment.activity?.let { activity ->
            // Only start a new search while the Activity is not finishing
            if (!activity.isFinishing) {
                fragment.callback?.startSearch()
            }
        }
    }
}
