/*
 * Retry continuation for the VIP product list. On success it calls fetchVips again with the same
 * listener. On failure it passes the saved message to onError, then calls onFinish.
 */
package app.vip

import kotlin.jvm.internal.Lambda
import app.store2.StoreVipListener

class VipsRetryHandler(private val repository: VipRepository, private val callback: StoreVipListener, private val message: String): Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        when {
            success -> {
                repository.fetchVips(callback)
            } else -> {
                callback.onError(message)
                callback.onFinish()
            }
        }
    }
}
