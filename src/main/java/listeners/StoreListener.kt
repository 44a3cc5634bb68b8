/*
 * Receives coin-store events: loaded coins, loading changes, finished purchases, back presses and
 * errors.
 */
package listeners

import com.belnevel.common.model.StoreCoin

interface StoreListener {
    fun onStoreCoinsLoaded(storeCoins: List<StoreCoin>)
    fun onLoadingChanged(isLoading: Boolean)
    fun onPurchaseFinished()
    fun onBackPressed()
    fun onStoreError()
}
