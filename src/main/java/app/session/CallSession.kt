package app.session

import app.base.LocalCache
import app.core.Cache
import cache.ContextCacheBase
import com.belnevel.common.model.Coin

/**
 * The session side of a call: the stored session (user id and flags such as the camera/audio
 * permission asked once) and the coin balance kept in memory per user.
 */
class CallSession(private val cacheLocal: LocalCache, private val coins: Cache<Coin>) {

    /** The stored session; flags are kept in the session store's preferences. */
    val sessionStore: CallSession get() = this

    /** The in-memory coin balance. */
    val coinRepository: CallSession get() = this

    val userId: String? get() = cacheLocal.userId

    fun getBoolean(key: String): Boolean =
        (cacheLocal as? ContextCacheBase)?.preferences?.getBoolean(key, false) ?: false

    fun putBoolean(key: String, value: Boolean) {
        (cacheLocal as? ContextCacheBase)?.preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun updateCoins(userId: String?, coin: Coin) {
        coins.put(userId, coin)
    }
}
