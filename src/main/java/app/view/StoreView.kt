/*
 * Callbacks a store screen implements to show coins and its loading, empty and enabled states.
 */
package app.view

import com.belnevel.common.model.StoreCoin

interface StoreView {
    fun showCoins(coins: List<StoreCoin>)
    fun hideEmptyState()
    fun onRefresh()
    fun setLoading(loading: Boolean)
    fun setEnabledState(enabled: Boolean)
}
