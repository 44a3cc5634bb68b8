/*
 * Declares how a view shows VIP slides with their items, an empty, loading or error state, and its
 * own visibility.
 */
package app.store.vip

import com.belnevel.common.model.StoreVip
import com.belnevel.common.model.StoreVipSlide

interface StoreVipView {
    fun showVipSlides(storeVipSlides: List<StoreVipSlide>, listVip: List<StoreVip>)
    fun showLoadingVips()
    fun showEmptyState()
    fun showError(msg: String)
    fun setLoading(loading: Boolean)
    fun setVipVisible(visible: Boolean)
}
