package app.teldator

import app.list.ListProviderFactory
import com.belnevel.common.model.Coin

/**
 * The random video call's data: [apiProvider] gives the random video repository and the session's
 * caches; [saveCoin] keeps the balance the server last reported.
 */
interface CallDataSource {
    val apiProvider: Providers

    fun saveCoin(coin: Coin?)

    /** The random video repository and cache, built over the list providers of the session. */
    class Providers(private val factory: ListProviderFactory) {
        fun randomRepository(): app.ralmevio.TeldaTorRepository = factory.newVisitSource() as app.ralmevio.TeldaTorRepository

        fun teldaTorCache(): app.videocache.TeldaTorCache = factory.newVisitList() as app.videocache.TeldaTorCache
    }
}
