/*
 * Wraps a coin listener: each fetched coin is first put in the shared memory cache under the
 * current user id and then forwarded, while errors and completion pass straight through.
 */
package app.coins2

import app.video.Callback
import com.belnevel.common.model.Coin

class CoinMemoryCallback(
	private val store: StoreCoinRepository,
	private val callback: Callback<Coin>
) : Callback<Coin> {


    override fun onSuccess(data: Coin) {
        run {
            store.service.memoryCache.put(store.service.localCache.userId, data)
        }.also { callback.onSuccess(data) }
    }


    override fun onError(message: String) {
        callback.onError(message)
    }

    override fun onComplete() {
        callback.onComplete()
    }
}
