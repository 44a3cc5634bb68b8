/*
 * Waits ten seconds after start, then asks the call listener to start a new search, but only if
 * the activity exists and is not finishing.
 */
package app.videochat

import android.os.CountDownTimer

    class MatchTimeoutTimer(private val owner: TeldaTorCallFragment) : CountDownTimer(10000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            val activity = owner.currentActivity()
            if (activity != null && !activity.isFinishing) {
                owner.callListener?.startSearch()
            }
        }
    }
