/*
 * Declares what a payment screen must offer on top of the base, content and error view contracts:
 * reading VIP days, coin and VIP balances and locale, setting shown values, opening stores and
 * dialogs, and starting purchases.
 */
package app.billing

import com.belnevel.common.model.Location
import com.belnevel.common.model.Payment
import uf.BaseView2
import uf.ContentView
import uf.ErrorView

interface PaymentView : BaseView2, ContentView, ErrorView {
    fun getVipDaysLeft(): Int
    fun getCoinBalance(): Int

    fun getVipBalance(): Int
    val locale: String?

    override fun showLocation(location: Location?)


    fun setVipDays(days: Int)

    fun setCoinBalance(coinBalance: Int)

    fun openCoinStore()

    fun openVipStore()

    fun showPaymentDialog()

    override fun hideProgress()

    fun hidePaymentDialog()

    fun dismiss()
    fun showVipDays(vipDays: Int)
    fun refresh()
    /**
     * The outcome of a purchase comes back through callback as a Boolean.
     */
    fun purchaseVip(payment: Payment, callback: (Boolean) -> Unit)
    fun purchaseCoins(payment: Payment, callback: (Boolean) -> Unit)
    fun setLoading(loading: Boolean)
    fun restorePurchases()
}
