package app.data

import app.base.LocalCache
import app.core.Cache
import com.belnevel.common.model.Coin
import app.coin.purchase.StoreCoinRepository

/**
 * Gives the store's data sources: remote() is the repository that asks the server.
 */
open class DataSourceFactory(val localCache: LocalCache) {

    private val remote by lazy { StoreCoinRepository(localCache) }

    open fun remote(): StoreCoinRepository = remote

    /** The coin balance last read, by user id (CoinMemoryCallback keeps it). */
    val memoryCache: Cache<Coin> = object : Cache<Coin> {
        private val coins = HashMap<String?, Coin?>()
        override fun get(id: String?): Coin? = coins[id]
        override fun put(id: String?, value: Coin?) { coins[id] = value }
        override fun clear() = coins.clear()
    }

    /** The coin balance kept in memory for this run, per user id. */
    val remoteSource: Any get() = coinMemory

    val localSource: LocalCache get() = localCache

    /** The coins as the server gives them. */
    fun coinRepository(): app.coins2.CoinStore = remote

    companion object {
        private val coinMemory = object : uf.Cache<com.belnevel.common.model.Coin> {
            private val coins = HashMap<String?, com.belnevel.common.model.Coin?>()
            override fun get(id: String?): com.belnevel.common.model.Coin? = coins[id]
            override fun put(id: String?, value: com.belnevel.common.model.Coin?) {
                coins[id] = value
            }
            override fun clear() = coins.clear()
        }
    }
}
