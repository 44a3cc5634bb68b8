/*
 * Retry continuation for the VIP offer request. On success it fetches again with the same where
 * value and callback. Otherwise it reports the saved message to the callback and finishes it.
 */
package app.vip

import com.belnevel.common.model.StoreVipOffer
import kotlin.jvm.internal.Lambda
import app.base.ResultCallback2

class VipRetryHandler(
    private val repository: VipRepository,
    private val where: Int,
    private val callback: ResultCallback2<StoreVipOffer?>,
    private val message: String
): Lambda<Unit>(1), Function1<Boolean,Unit> {

    override fun invoke(success: Boolean) {
        when {
            success -> {
                repository.fetchVipOffer(where, callback)
            } else -> {
                callback.onError(message)
                callback.onFinish()
            }
        }
    }
}
