/*
 * Runs every 500 ms on the fragment's main handler. It turns the wall-clock time since
 * callStartTime into whole seconds and acts only when that count grows. When the presenter's name
 * equals its avatar URL, it marks the call private at second one. It charges time through
 * deductCallTime at second one and at each new minute. While points and a meeting id exist, it
 * hides the offer layout once the seconds pass the points, or queries a coin product after ten
 * counted seconds.
 */
package app.call2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.belnevel.R

class CallTimerTick(
    private val fragment: VideoCallTalkingFragment
) : Runnable {

    override fun run() {
        val currentMs = System.currentTimeMillis()
        // Integer division drops the milliseconds; for example, 2,499 ms elapsed gives 2.
        val elapsedSec = (currentMs - fragment.callStartTime) / 1000
        // The handler ticks twice a second, so this skips repeat work within one second. For
        // example, ticks at 1.2 s and 1.7 s both give 1, and only the first one passes.
        if (fragment.lastCallTime < elapsedSec) {
            fragment.currentPosition = elapsedSec.toInt()
            fragment.lastCallTime = fragment.currentPosition.toLong()
            if (fragment.callActivity?.presenter?.getName() ==
                fragment.callActivity?.presenter?.getAvatarUrl()) {
                if (fragment.currentPosition == 1) {
                    // The isInputEnabled flag makes the private label, green tint and lock icon
                    // apply only once.
                    if (!fragment.isInputEnabled) {
                        fragment.isInputEnabled = true
                        val privateLabel = fragment.getString(R.string.private_)
                        val binding = fragment.binding
                        binding?.btnTypeCall?.text = privateLabel
                        (binding?.btnTypeCall as? MaterialButton)?.backgroundTintList =
                            ContextCompat.getColorStateList(fragment.requireContext(), R.color.green)
                        binding?.btnTypeCall?.let {
                            (it as? MaterialButton)?.setIconResource(R.drawable.ic_lock_1)
                        }
                    }
                    fragment.deductCallTime()
                }
                // Gives the minute index; for example, second 125 gives 2. A change from callTicks
                // triggers one more deduction.
                val minutesPassed = fragment.currentPosition / 60
                if (minutesPassed != fragment.callTicks) {
                    fragment.callTicks = minutesPassed
                    fragment.deductCallTime()
                }
                val currentActivity = fragment.activity
                if (currentActivity == null || !currentActivity.isFinishing) {
                    if (fragment.callActivity?.presenter?.getPoints() != 0 &&
                        fragment.callActivity?.presenter?.getMeetingId() != null) {
                        val callStatusLayout =
                            fragment.binding?.offerLayout?.b as ConstraintLayout?
                        if (callStatusLayout != null && callStatusLayout.isVisible) {
                            // Once the elapsed seconds exceed the points, the visible offer layout
                            // is hidden, the blur timer is cancelled and the counter is reset.
                            if (fragment.currentPosition >
                                fragment.callActivity?.presenter?.getPoints()!!
                            ) {
                                callStatusLayout.visibility = View.GONE
                                fragment.blurTimer?.cancel()
                                fragment.remainingSeconds = 0
                            }
                        } else {
                            // Counts one more second for each new second while the layout is
                            // hidden and the elapsed seconds are still below the points.
                            if (fragment.currentPosition <
                                fragment.callActivity?.presenter?.getPoints()!!
                            ) {
                                fragment.remainingSeconds++
                            }
                            // Because the counter is not reset here, every new second from the
                            // tenth one on queries again, as long as the billing client is ready.
                            if (fragment.currentPosition <
                                fragment.callActivity?.presenter?.getPoints()!! &&
                                fragment.remainingSeconds >= 10
                            ) {
                                fragment.coinBilling?.let { billing ->
                                    if (billing.client != null && billing.client?.isReady == true) {
                                        billing.queryCoinProduct(
                                            fragment.callActivity?.presenter?.getMeetingId()!!,
                                            ProductReadyCallback(fragment)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reposted on every run, whatever happened above, so the loop keeps going until its
        // callbacks are removed from mainHandler.
        fragment.mainHandler.postDelayed(this, 500L)
    }
}
