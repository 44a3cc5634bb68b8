/*
 * A (Boolean) -> Unit that first forwards the value to the wrapped callback. It then cancels the
 * inner dialog of vipOfferDialog, calls dismissDialog, drops the reference, and empties and drops
 * the activity's Handler.
 */
package app.home.handlers

import com.belnevel.home.view.HomeActivity

class DialogCleanupHandler(private val callback: (Boolean) -> Unit, private val activity: HomeActivity) :
        (Boolean) -> Unit {

        override fun invoke(value: Boolean) {

                callback.invoke(value)

                activity.vipOfferDialog?.let { dialog ->
                    dialog.dialog?.let {
                        it.cancel()
                    }
                }
                activity?.vipOfferDialog?.let {
                    it.dismissDialog()
                }
						activity.vipOfferDialog = null

					// Passing null clears all pending callbacks and messages.
					activity.handler?.let {
                    it.removeCallbacksAndMessages(null)
                }
					activity.handler = null
	}
}
