/*
 * Declares asynchronous loading of coins through a callback, and saving one coin.
 */
package app.coins2

import app.video.Callback
import com.belnevel.common.model.Coin

interface CoinStore {
	fun loadCoins(callback: Callback<Coin>)

	fun saveCoin(coin: Coin)
}
