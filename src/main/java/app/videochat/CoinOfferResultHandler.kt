/*
 * Turns a Boolean purchase result into a TaskRunnable3 run on the fragment's UI thread, skipped
 * when no activity is attached.
 */
package app.videochat

import app.camera2.TaskRunnable3
import com.belnevel.common.model.StoreCoinOffer

class CoinOfferResultHandler(
    private val fragment: TeldaTorSearchFragment,
    private val offer: StoreCoinOffer
) : Function1<Boolean, Unit> {

    override fun invoke(purchaseDetails: Boolean) {
        fragment.currentActivity()?.runOnUiThread(
            TaskRunnable3(purchaseDetails, fragment, offer)
        )
    }
}
