package e6

import app.base.LocalCache
import app.home.CoinCache
import app.home2.HomeRepository
import coins.CoinMemoryCache
import datasource.HomeDataSource

/** Builds home's two data sources over the session store: the memory/device one and the server one. */
class RouteSource(private val localCache: LocalCache) {
    fun localSource(): HomeDataSource = CoinCache(localCache, CoinMemoryCache)

    fun remoteSource(): HomeDataSource = HomeRepository(localCache)
}
