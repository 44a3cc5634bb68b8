/*
 * Forwards each StoreVipListener event to the wrapped listener unchanged, with the same arguments
 * and in the same order it arrives.
 */
package app.store2

import com.belnevel.common.model.StoreVip
import com.belnevel.common.model.StoreVipSlide

class StoreVipDelegate(
    private val delegate: StoreVipListener
) : StoreVipListener {
    override fun onLoaded(slides: List<StoreVipSlide>, vips: List<StoreVip>) {
        delegate.onLoaded(slides, vips)
    }

    override fun onFinish() {
        delegate.onFinish()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

}
