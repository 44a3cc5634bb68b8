package com.belnevel.home.view

import app.dialog.VipOfferDialog
import app.home.handlers.DialogCleanupHandler
import com.android.billingclient.api.ProductDetails

/**
 * The VIP offer's buttons: continue starts the Play subscription with its product, cancel (the X or
 * back, which CancelResponseListener reports with no product) closes the offer.
 */
class VipPurchaseCallback(private val activity: HomeActivity) : (VipOfferDialog.OfferAction, ProductDetails?) -> Unit {
    override fun invoke(action: VipOfferDialog.OfferAction, product: ProductDetails?) {
        if (action == VipOfferDialog.OfferAction.CONTINUE) {
            if (product != null) activity.vipOfferDialog?.presenter?.launchBillingFlow(product)
        } else {
            DialogCleanupHandler({}, activity).invoke(false)
        }
    }
}
