/*
 * Wraps a coin listener and writes each fetched coin to a CoinStore before forwarding it, unless
 * isCache is set; errors and completion pass through unchanged.
 */
package app.coins2

import app.video.Callback
import com.belnevel.common.model.Coin

class CoinSaveCallback(
	private val isCache: Boolean,
	private val coinStore: CoinStore,
	private val callback: Callback<Coin>
) : Callback<Coin> {
	
	override fun onSuccess(data: Coin) {
		
		if (!isCache) {
			coinStore.saveCoin(data)
		}
		callback.onSuccess(data)
		
	}
	
	override fun onError(message: String) {
		callback.onError(message)
	}
	
	override fun onComplete() {
		callback.onComplete()
	}
}
