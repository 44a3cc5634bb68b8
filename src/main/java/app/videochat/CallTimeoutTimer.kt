/*
 * Waits ten seconds, then restarts the search through the fragment's callback, but only while the
 * fragment's activity exists and is not finishing.
 */
package app.videochat

import android.os.CountDownTimer

class CallTimeoutTimer(private val fragment: TeldaTorFoundFragment) :
    CountDownTimer(10000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            fragment.callback?.startSearch()
        }
    }
}
