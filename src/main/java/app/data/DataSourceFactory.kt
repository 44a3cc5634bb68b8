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

    /** The coin balance last read, by user id, kept in memory for this run (CoinMemoryCallback keeps it). */
    val memoryCache: Cache<Coin> get() = coinMemory

    /** The same balance, as the chat's coin repository takes it. */
    val remoteSource: Any get() = coinMemory

    val localSource: LocalCache get() = localCache

    /** The coins as the server gives them. */
    fun coinRepository(): app.coins2.CoinStore = remote

    companion object {
        private val coinMemory = object : uf.Cache<Coin> {
            private val coins = HashMap<String?, Coin?>()
            override fun get(id: String?): Coin? = coins[id]
            override fun put(id: String?, value: Coin?) { coins[id] = value }
            override fun clear() = coins.clear()
        }
    }
}
