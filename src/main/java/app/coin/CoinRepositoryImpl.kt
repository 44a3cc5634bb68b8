/*
 * Keeps the user's coin in an in-memory cache keyed by the user id from LocalCache.
 */
package app.coin

import app.video.Callback
import com.belnevel.common.model.Coin
import app.coins2.CoinStore
import uf.Cache
import app.base.LocalCache

/**
 * This class is used to retrieve and save the user's coin.
 */
internal class CoinRepositoryImpl(private val memoryCache: Cache<Coin>, private val localCache: LocalCache) : CoinStore {
    override fun loadCoins(callback: Callback<Coin>) {
        // onSuccess fires only on a cache hit, while onComplete always follows, so a miss reaches
        // the caller as onComplete alone.
        memoryCache.get(localCache.getUserId())?.let(callback::onSuccess)
        callback.onComplete()
    }

    override fun saveCoin(amount: Coin) {
        memoryCache.put(localCache.getUserId(), amount)
    }
}
