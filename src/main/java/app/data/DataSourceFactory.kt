package app.data

import app.base.LocalCache
import app.coin.purchase.StoreCoinRepository

/**
 * Gives the store's data sources: remote() is the repository that asks the server.
 */
open class DataSourceFactory(private val localCache: LocalCache) {

    private val remote by lazy { StoreCoinRepository(localCache) }

    open fun remote(): StoreCoinRepository = remote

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
