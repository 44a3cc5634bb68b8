/*
 * Routes a coin-offer button result either to the billing purchase or to the activity cleanup
 * handler.
 */
package com.belnevel.home.view

import app.dialog.CoinOfferDialog
import app.home.handlers.ActivityCleanupHandler
import com.android.billingclient.api.ProductDetails

/** The coin offer's buttons: continue starts the Play purchase, cancel closes the offer. */
class CoinPurchaseCallback(private val activity: HomeActivity) : (CoinOfferDialog.ButtonAction, ProductDetails?) -> Unit {
    override fun invoke(action: CoinOfferDialog.ButtonAction, product: ProductDetails?) {
        // A CONTINUE with no product also takes the cleanup branch, closing the offer with false
        // instead of starting a purchase.
        if (action == CoinOfferDialog.ButtonAction.CONTINUE && product != null) {
            activity.coinOfferHelper?.billing?.launchPurchase(product)
        } else {
            ActivityCleanupHandler({}, activity).invoke(false)
        }
    }
}
