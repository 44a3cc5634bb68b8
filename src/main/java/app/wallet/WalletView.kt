package app.wallet

import app.common.BaseView2
import com.belnevel.common.model.Payment

interface WalletView : BaseView2 {
    fun showPaymentError(message: String)

    /**
     * Any of the Function1<Boolean, Unit> senders can be passed as callback.
     */
    fun processPayment(payment: Payment, callback: Function1<in Boolean, Unit>)

    fun showPaymentSuccess()

    fun hideLoading()
}
