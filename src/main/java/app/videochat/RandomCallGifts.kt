/*
 * Adapts the gift cache to the call's CallRepository. Each method forwards to the cache and relays
 * the three DataCallback events to the CallCallback one for one.
 */
package app.videochat

import app.gift.GiftCache
import calls.CallCallback
import calls.CallRepository
import callback.DataCallback
import com.belnevel.common.model.Gift

/** The random call's gifts through the session's gift repository: the list (gifts) and sending one (gift/send). */
class RandomCallGifts(private val gifts: GiftCache) : CallRepository {
    /**
     * onComplete is relayed separately from onSuccess and onError, so the caller's completion
     * handling runs only if the cache calls it.
     */
    override fun getGifts(callback: CallCallback) {
        gifts.fetchGifts(object : DataCallback<List<Gift>> {
            override fun onSuccess(data: List<Gift>) = callback.onSuccess(data)
            override fun onError(message: String) = callback.onError(message)
            override fun onComplete() = callback.onComplete()
        })
    }

    /**
     * channel and value may be null and are passed through unchanged. The Boolean result goes to
     * callback.onSuccess as is.
     */
    override fun sendGift(channel: String?, giftId: String, value: Int?, callback: CallCallback) {
        gifts.sendGift(channel, giftId, value, object : DataCallback<Boolean> {
            override fun onSuccess(data: Boolean) = callback.onSuccess(data)
            override fun onError(message: String) = callback.onError(message)
            override fun onComplete() = callback.onComplete()
        })
    }
}
