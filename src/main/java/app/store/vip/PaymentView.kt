/*
 * Declares starting a Payment, with the outcome reported as a Boolean through onStatus.
 */
package app.store.vip

import base.BaseView2
import com.belnevel.common.model.Payment

interface PaymentView : BaseView2 {
    fun startPayment(payment: Payment, onStatus: (Boolean) -> Unit)
    fun showPaymentError()
}
