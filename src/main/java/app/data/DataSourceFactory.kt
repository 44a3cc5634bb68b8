package app.data

import app.base.LocalCache
import app.coin.purchase.StoreCoinRepository

/**
 * Gives the store's data sources: remote() is the repository that asks the server.
 */
open class DataSourceFactory(private val localCache: LocalCache) {

    private val remote by lazy { StoreCoinRepository(localCache) }

    open fun remote(): StoreCoinRepository = remote
}
