package sm

import app.list.ListProviderFactory
import app.teldator.CallDataSource
import com.belnevel.common.model.Coin

/**
 * The random video call's data source (and its presenter's service holder) over the session's list providers: the random video
 * repository and cache, and the balance kept in the cache under the logged-in user.
 */
class ListRepository(factory: ListProviderFactory) : CallDataSource, service.ServiceHolder {
    override val apiProvider: CallDataSource.Providers = CallDataSource.Providers(factory)

    override fun saveCoin(coin: Coin?) {
        val cache = apiProvider.teldaTorCache()
        cache.teldaTorCacheMemory.put(cache.teldaTorCacheLocal.userId, coin)
    }
}
