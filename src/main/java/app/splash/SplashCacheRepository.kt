/*
 * Persists what the splash flow yields: the user is saved to local storage, a spent coin is put in
 * the memory cache under the current user id, and reset clears local storage.
 */
package app.splash

import app.coins.CoinSpendSteps
import app.core.Cache
import app.base.LocalCache
import com.belnevel.common.model.Coin
import com.belnevel.common.model.User

class SplashCacheRepository(
    val coinCacheMemory: Cache<Coin>,
    val cacheLocal: LocalCache
) : CoinSpendSteps {
    private val tag: String = SplashCacheRepository::class.java.simpleName
    override fun updateUserBalance(user: User?) {
        cacheLocal.saveUser(user)
    }

    override fun logCoinSpend(coin: Coin?) {
        coinCacheMemory.put(cacheLocal.userId, coin)
    }

    override fun reset() {
        cacheLocal.clear()
    }
}
