/*
 * On true, posts a reload of the store coins to the UI thread, so it can be invoked from any
 * thread; false does nothing.
 */
package app.billing.purchase

import com.belnevel.store.coin.view.CoinActivity
import kotlin.jvm.internal.Lambda

class CoinStateHandler(val activity: CoinActivity) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(state: Boolean) {
        if (state) activity.runOnUiThread { activity.loadStoreCoins() }
    }
}
