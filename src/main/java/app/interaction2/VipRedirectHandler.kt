/*
 * Acts on the action chosen in VipInteractionDialog: only VIP starts VipActivity from the
 * fragment's activity, and every other action does nothing.
 */
package app.interaction2

import android.content.Intent
import app.dialog.VipInteractionDialog
import com.belnevel.store.vip.view.VipActivity

class VipRedirectHandler(private val fragment: LikeFragment) : (VipInteractionDialog.Action) -> Unit {
    override fun invoke(responseType: VipInteractionDialog.Action) {
        when(responseType) {
            VipInteractionDialog.Action.VIP -> {
                val intent = Intent(fragment.requireActivity(), VipActivity::class.java)
                fragment.startActivity(intent)
            }
            else -> {}
        }
    }
}
