package com.belnevel.home.view

import app.home.handlers.CoinOfferPurchaseAction
import com.android.billingclient.api.ProductDetails
import com.belnevel.common.model.StoreCoinOffer

/** Hears the Play prices of home's coin offer (regular and old price) and shows the offer on the UI thread. */
class CoinOfferPurchaseListener(
    private val activity: HomeActivity,
    private val offer: StoreCoinOffer
) : (Boolean, ProductDetails?, ProductDetails?) -> Unit {
    override fun invoke(ready: Boolean, price: ProductDetails?, oldPrice: ProductDetails?) {
        activity.runOnUiThread(CoinOfferPurchaseAction(activity, ready, price, offer, oldPrice))
    }
}
