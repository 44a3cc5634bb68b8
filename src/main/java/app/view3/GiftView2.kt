/*
 * Gift screen callbacks for listing gifts, refreshing, and showing toasts, dialogs, results and
 * details; it extends no base view.
 */
package app.view3

import com.belnevel.common.model.Gift

interface GiftView2 {
    fun showGifts(gifts: List<Gift>)
    fun refresh()
    fun showToast(message: String)
    fun showDialog(message: String?)
    fun showGiftResult(txt: String?, hasSubOrders: String?, code: Int?, detail: String?)
    fun showGiftDetail(txt: String?, giftId: String)
}
