/*
 * Runs every 500 ms on the owner's mainHandler, converting time since startTimeMillis into whole
 * seconds and acting only when that count advances. Each new second updates callStatus and applies
 * the title once. It then runs one of two metering branches selected by presenter fields. One
 * counts attempts, switches the call button to private and checks coins and payment timers. The
 * other ends the call and restarts the search once callStatus exceeds the presenter's color value.
 */
package app.videochat

import androidx.core.content.ContextCompat
import com.belnevel.R

class MatchTimerTask(private val owner: TeldaTorCallFragment) : Runnable {
    override fun run() {
        // Integer division truncates, so 2,700 ms gives 2; because of the 500 ms repost, each
        // second is seen about twice and the guard skips the repeat.
        val elapsedTime = (System.currentTimeMillis() - owner.startTimeMillis) / 1000
        if (owner.elapsedTime < elapsedTime) {
            owner.callStatus = elapsedTime.toInt()
            owner.elapsedTime = elapsedTime

            // titleApplied limits setTitle to one call, made on the first tick at which at least
            // one second has passed.
            if (owner.callStatus > 0 && !owner.titleApplied) {
                owner.titleApplied = true
                owner.teldaTorActivity?.let {
                    val presenter = it.presenter
                    presenter.setTitle(it.whichGenreToSearch)
                }
            }

            if (owner.teldaTorActivity?.presenter?.email == owner.teldaTorActivity?.presenter?.channel
                && owner.teldaTorActivity?.presenter?.isPremium == false) {
                if (owner.teldaTorActivity?.presenter?.height == 0) {
                    throw IllegalArgumentException("video chat random not found free time")
                }
                // While searchAttempts is below height, it increments once per second. When height
                // exceeds 5, the payment timer is checked with 5 and height minus 5, so height 30
                // gives 5 and 25.
                if (owner.searchAttempts < owner.teldaTorActivity?.presenter?.height!!) {
                    owner.searchAttempts++
                    if (owner.teldaTorActivity?.presenter?.height!! > 5) {
                        owner.checkPaymentTimer(5, owner.teldaTorActivity?.presenter?.height!! - 5)
                    }
                } else {
                    if (!owner.privateShown) {
                        owner.privateShown = true
                        owner.binding?.teldaTorCallBtnTypeCall?.text = owner.getString(R.string.private_)
                        owner.binding?.teldaTorCallBtnTypeCall?.backgroundTintList = ContextCompat.getColorStateList(owner.requireContext(), R.color.green)
                        owner.binding?.teldaTorCallBtnTypeCall?.setIconResource(R.drawable.ic_lock_1)
                    }
                    // At the limit, searchAttempts is pushed one past height so this coin check
                    // fires once. Afterwards, coins are checked only when elapsedSeconds enters a
                    // new minute, for example at 60 and 120.
                    if (owner.teldaTorActivity?.presenter?.height == owner.searchAttempts) {
                        owner.searchAttempts++
                        owner.checkCoinsBalance()
                    } else {
                        val currentMinute = owner.elapsedSeconds / 60
                        if (currentMinute != owner.lastMinute) {
                            owner.lastMinute = currentMinute
                            owner.checkCoinsBalance()
                        }
                        owner.checkPaymentTimer(10, 50)
                        owner.elapsedSeconds++
                    }
                }
            }

            if (owner.teldaTorActivity?.presenter?.email?.isEmpty() == true && owner.teldaTorActivity?.presenter?.isPremium == true) {
                if (owner.callStatus > owner.teldaTorActivity?.presenter?.color!!) {
                    owner.reportCallStatus(owner.callStatus)
                    owner.stopRtcCall()
                    owner.callListener?.startSearch()
                }
            }
        }
        // The repost sits outside the guard, which keeps the loop alive on ticks where the second
        // has not changed.
        owner.mainHandler.postDelayed(this, 500)
    }
}
