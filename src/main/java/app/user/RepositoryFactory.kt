package app.user

import app.base.LocalCache
import app.coins.CoinSpendSteps
import app.core.Cache
import app.splash.SplashCacheRepository
import app.splash2.SplashCache
import com.belnevel.common.model.Coin
import util.ImageLoader

/**
 * Builds the session repositories of the splash over the device's session store: the local one
 * that keeps the user and coins, and the remote one that asks the server.
 */
class RepositoryFactory(val imageLoader: ImageLoader, val cacheLocal: LocalCache, val mode: Int) {

    /** Over the session store alone, as the video screens build it. */
    constructor(cacheLocal: LocalCache) : this(ImageLoader.instance, cacheLocal, 4)

    val dataSource: SplashCache = SplashCache(cacheLocal)

    fun newAuthRepository(): CoinSpendSteps = SplashCacheRepository(coinCacheMemory, cacheLocal)

    companion object {
        /** The coin balance per user id, kept for the whole app run. */
        val coinCacheMemory: Cache<Coin> = object : Cache<Coin> {
            private val coins = HashMap<String?, Coin?>()
            override fun get(id: String?): Coin? = coins[id]
            override fun put(id: String?, value: Coin?) {
                coins[id] = value
            }
            override fun clear() = coins.clear()
        }
    }
}
