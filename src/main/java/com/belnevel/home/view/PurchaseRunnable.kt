package com.belnevel.home.view

import app.home.handlers.ActivityCleanupHandler
import app.home.handlers.DialogCleanupHandler
import com.belnevel.common.model.Payment

/**
 * Has the server verify a purchase made from home's offers: a subscription ("subs") is a VIP
 * payment (store/payment/vip/product), anything else a coin payment (store/payment/coin/product).
 * The billing manager acknowledges the purchase only after the callback answers true; the offer
 * dialog is then closed.
 */
class PurchaseRunnable(
    private val payment: Payment,
    private val activity: HomeActivity,
    private val callback: (Boolean) -> Unit,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (payment.paymentType == "subs") activity.presenter.purchaseCoins(payment, DialogCleanupHandler(callback, activity))
        else activity.presenter.purchaseVip(payment, ActivityCleanupHandler(callback, activity))
    }
}
