/*
 * Coin store view for the balance, a loading flag, messages, and the coin list with its empty and
 * error states.
 */
package app.wallet

import com.belnevel.common.model.StoreCoin

interface CoinStoreView {
    fun showCoinCount(coinCount: Int?)

    fun setLoading(show: Boolean)

    fun showMessage(message: String?)

    fun showEmptyStore()

    fun showStoreCoins(coins: List<StoreCoin>)

    fun showStoreError(message: String?)
}
