package app.user

import app.base.LocalCache
import app.gift2.VideoCallRepository
import app.session.CallSession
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

    /** Over the session store alone, as the video and call screens build it. */
    constructor(cacheLocal: LocalCache) : this(ImageLoader.instance, cacheLocal, 4)

    val dataSource: SplashCache = SplashCache(cacheLocal)

    /** A factory built with the caller's list cache (app.cache2.ListCache), which it keeps as memoryCache. */
    constructor(memoryCache: Any, cacheLocal: LocalCache, mode: Int) : this(ImageLoader.instance, cacheLocal, mode) {
        this.memoryCache = memoryCache
    }

    var memoryCache: Any? = null
        private set

    fun newAuthRepository(): CoinSpendSteps = SplashCacheRepository(coinCacheMemory, cacheLocal)

    /** The 1-to-1 call's server requests. */
    fun newFeedRepository(): VideoCallRepository = VideoCallRepository(cacheLocal)

    /** The session of a call: the stored flags and the coin balance kept per user. */
    fun newProfileRepository(): CallSession = CallSession(cacheLocal, coinCacheMemory)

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
