/*
 * After a purchase step it forwards the state and reloads the coin balance. Then, when the
 * activity holds an enabled token, it removes the coin with that id from the adapter and notifies
 * the removal.
 */
package app.billing.purchase

import com.belnevel.store.coin.view.CoinActivity
import kotlin.jvm.internal.Lambda

class CoinPurchaseConsumer(
        val callback: (Boolean) -> Unit,
        val activity: CoinActivity) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(state: Boolean) {
        callback(state)
        activity.getPresenter().loadCoinBalance()

        val token = activity.token
        val enabled = activity.enabled
        if (token == null || !enabled) return

        val adapter = activity.adapter
        try {
            if (adapter.coins.size > 0) {
                val option = adapter.coins.firstOrNull { it.storeCoinId == token }
                // With no match, indexOf returns -1 and removeAt throws, so the catch below ends
                // the call with the list unchanged.
                val index = adapter.coins.indexOf(option)
                adapter.coins.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
