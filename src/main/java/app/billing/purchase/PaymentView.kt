/*
 * Verifies payments, answers through the callback, and shows billing result states.
 */
package app.billing.purchase

import com.belnevel.common.model.Payment

interface PaymentView {
    fun verifyPurchase(payment: Payment, callback: (Boolean) -> Unit)
    fun showPaymentState(responseCode: BillingManager.BillingResponseCode)
}
