/*
 * Receives store VIP slides and VIP items together, a completion signal, or error text.
 */
package app.store2

import com.belnevel.common.model.StoreVip
import com.belnevel.common.model.StoreVipSlide

interface StoreVipListener {
    fun onLoaded(slides: List<StoreVipSlide>, vips: List<StoreVip>)
    fun onFinish()
    fun onError(message: String)
}
