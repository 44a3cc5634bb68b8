/*
 * Activity event callback that takes two flags: refresh reloads the store coins and wins when both
 * are set, finish closes the activity, and neither flag throws.
 */
package app.billing.purchase

import com.belnevel.store.coin.view.CoinActivity
import kotlin.jvm.internal.Lambda

class CoinEventHandler(val activity: CoinActivity) : Lambda<Unit>(2), Function2<Boolean, Boolean, Unit> {

    override fun invoke(hasRefresh: Boolean, hasFinish: Boolean) {
        when {
            hasRefresh -> activity.loadStoreCoins()
            hasFinish -> activity.finish()
            else -> throw RuntimeException("event not found")
        }
    }
}
