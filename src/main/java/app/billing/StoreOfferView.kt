/*
 * Lists the calls a store screen receives: load start, readiness and errors, title, subtitle,
 * currency and message text, coin and VIP offers that may be null, coin selection and purchase
 * results.
 */
package app.billing

import com.belnevel.common.model.StoreCoinOffer
import com.belnevel.common.model.StoreVipOffer

interface StoreOfferView {
    fun onStoreReady()

    fun showTitle(title: String?)
    fun onLoadStart()

    fun showCurrency(currencyCode: String?)

    fun showCoinOffer(coinOffer: StoreCoinOffer?)

    fun showVipOffer(storeVipOffer: StoreVipOffer?)

    fun showMessage(message: String)

    fun showSubtitle(subtitle: String)

    fun onCoinsSelected(productId: Int?)

    fun onStoreError()

    fun showPurchaseResult(code: Int, type: Int, coinAmount: Int)
}
