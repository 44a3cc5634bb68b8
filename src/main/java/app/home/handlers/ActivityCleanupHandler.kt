/*
 * A (Boolean) -> Unit that first forwards the value to the wrapped callback. It then tells the
 * presenter the coin offer is no longer showing, cancels, destroys and drops coinOfferHelper, and
 * clears and drops the activity's Handler.
 */
package app.home.handlers

import com.belnevel.home.view.HomeActivity

class ActivityCleanupHandler(private val callback: (Boolean) -> Unit, private val activity: HomeActivity) :
        (Boolean) -> Unit {

        override fun invoke(value: Boolean) {
                callback.invoke(value)
					activity.presenter.setCoinOfferShowing(false)

					activity.coinOfferHelper?.let { dialog ->
                    dialog.cancel()
                }
                activity?.coinOfferHelper?.let {
                    it.destroy()
                }
					activity.coinOfferHelper = null

					// A null token removes every pending callback and message, so nothing queued
					// on this Handler runs after the reference is cleared.
					activity.handler?.let {
                    it.removeCallbacksAndMessages(null)
                }
					activity.handler = null
            }

	}
