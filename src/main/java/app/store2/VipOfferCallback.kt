package app.store2

import app.base.ResultCallback2
import com.belnevel.common.model.StoreVipOffer

/** Forwards the VIP offer (or null when there is none) and the request's end to the delegate. */
class VipOfferCallback(
    private val delegate: ResultCallback2<StoreVipOffer?>
) : ResultCallback2<StoreVipOffer?> {
    override fun onSuccess(result: StoreVipOffer?) = delegate.onSuccess(result)

    override fun onError(message: String) = delegate.onError(message)

    override fun onComplete() = delegate.onComplete()
}
