/*
 * Handles the coin-offer dialog's buttons for the search fragment. CONTINUE with a product
 * launches its purchase through the dialog's billing, and a null product does nothing. CANCEL
 * destroys the dialog, schedules a fetch and restarts the countdown that showOffer stopped. Any
 * other action is ignored.
 */
package app.videochat

import com.android.billingclient.api.ProductDetails as Product
import app.dialog.CoinOfferDialog

class SearchResponseHandler(
    private val fragment: TeldaTorSearchFragment,
) : Function2<CoinOfferDialog.ButtonAction, Product?, Unit> {

    override fun invoke(responseType: CoinOfferDialog.ButtonAction, product: Product?) {
        when (responseType) {
            CoinOfferDialog.ButtonAction.CONTINUE -> {
                product?.let { selectedProduct -> fragment.searchSession?.billing?.launchPurchase(selectedProduct) }
            }
            CoinOfferDialog.ButtonAction.CANCEL -> {
                fragment.searchSession?.destroy()
                fragment.callback?.scheduleVideoFetch()
                fragment.startCountdown()
            }
            else -> {}
        }
    }
}
