/*
 * Enables the subscribe button when product details arrive and the product adapter already has a
 * selection. storeVip is ignored, and nothing here disables the button.
 */
package app.vip2

import com.android.billingclient.api.ProductDetails
import com.belnevel.common.model.StoreVip
import com.belnevel.store.vip.view.VipActivity

class VipProductsObserver(
    private val activity: VipActivity
) : (StoreVip?, ProductDetails?) -> Unit {
    override fun invoke(storeVip: StoreVip?, productDetails: ProductDetails?) {
        when {
            productDetails != null -> {
                when {
                    activity.adapterProduct.getSelectedDetails() != null ->
                        activity.binding.buttonSubscribe.setEnabled(true)
                }
            }
        }
    }
}
