/*
 * Hides the system message list once the given delay elapses, skipping this when the activity is
 * gone or finishing; ticks do nothing.
 */
package app.videochat

import android.os.CountDownTimer
import android.view.View

class ViewHideTimer(private val owner: TeldaTorCallFragment, millis: Long) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val activity = owner.currentActivity()
        if (activity != null && !activity.isFinishing) {
            owner.binding?.teldaTorCallRvMessageSystem?.visibility = View.GONE
        }
    }
}
