package app.vip2

import com.belnevel.common.model.StoreVip
import com.belnevel.store.vip.view.VipActivity

class VipProductsObserver(
    private val activity: VipActivity
) : (StoreVip, v3.g_2?) -> Unit {
    /**
     * Enables subscribe only when details arrived and the adapter has a selection. It never
     * disables it.
     */
    override fun invoke(storeVip: StoreVip, productDetails: v3.g_2?) {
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
