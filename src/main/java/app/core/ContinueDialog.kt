package app.core

import app.home.handlers.VipPurchaseAction
import com.belnevel.common.model.StoreVipOffer
import com.belnevel.home.view.HomeActivity

/**
 * Home's VIP offer, once billing is connected: the purchase reports to home, and the offer's Play
 * product is looked up before the dialog is shown (VipPurchaseAction).
 */
class ContinueDialog(private val activity: HomeActivity, private val offer: StoreVipOffer, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        val dialog = activity.vipOfferDialog ?: return
        dialog.presenter?.listener = activity
        dialog.purchase(offer) { ready, product ->
            activity.runOnUiThread(VipPurchaseAction(ready, product, activity, offer))
        }
    }
}
