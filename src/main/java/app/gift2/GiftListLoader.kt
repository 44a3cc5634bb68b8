/*
 * On true, loads the gift list from the repository into the callback; on false, reports errorText
 * to the callback and then signals onFinished.
 */
package app.gift2

import app.calls.Callback
import com.belnevel.common.model.Gift

class GiftListLoader(
    private val repository: VideoCallRepository,
    private val callback: Callback<List<Gift>>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override operator fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.fetchGifts(callback)
        } else {
            callback.onError(errorText)
            callback.onFinished()
        }
    }
}
