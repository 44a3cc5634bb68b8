/*
 * View contract for showing a purchase outcome and reporting the coin count.
 */
package app.users

import app.base.BaseView2

interface PurchaseView : BaseView2 {
    fun showPurchase(success: Boolean?, coin: Int?)
    fun getCoinCount(): Int
}
