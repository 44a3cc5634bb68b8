/*
 * Coin store screen callbacks: loading state, coin lists, offers, purchase success, empty and
 * error states, restore, and messages keyed by id.
 */
package app.view3

import com.belnevel.common.model.StoreCoin
import com.belnevel.common.model.StoreCoinOffer

interface StoreCoinView {
    fun onRestore()
    fun setLoading(loading: Boolean)
    fun showCoins(coins: List<StoreCoin>)
    fun showPurchaseSuccess()
    fun showEmpty()
    fun showError()
    fun showOffer(offer: StoreCoinOffer)
    fun hideLoading()
    fun showMessage(messageId: String)
    fun hideOffer()
}
