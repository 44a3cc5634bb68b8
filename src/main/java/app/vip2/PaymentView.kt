/*
 * Receives purchases to verify, which it answers through a Boolean callback, and later purchase
 * statuses.
 */
package app.vip2

import com.belnevel.common.model.Payment

interface PaymentView {
    fun verifyPurchase(payment: Payment, callback: (Boolean) -> Unit)
    fun onPurchaseStatus(status: VipBillingManager.PurchaseStatus?)
}
