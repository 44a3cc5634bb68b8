/*
 * Holds one LocalCache and two caches, and builds list sources and sinks that share them. The
 * constructor decides which fixed cache instances are held. newLikeList and newVisitList cast the
 * held caches to the element types their products expect. Because of generic erasure, a type
 * mismatch shows only later, when the product reads from the cache. localDataSource builds a new
 * repository on each call through newLikeList.
 */
package app.list

import app.interaction.InMemoryCache
import app.interaction.InteractionCacheRepository
import app.shapes.ShapeHelper
import app.videocache.TeldaTorCache
import app.ralmevio.TeldaTorRepository
import base.Cache
import com.belnevel.common.model.Like
import com.belnevel.common.model.Visit
import app.base.LocalCache
import provider.ApiProvider
import sink.DefaultLikesVisitsSink
import store.EmptyCache
import tools.ImageLoader

class ListProviderFactory {

    val api: LocalCache
    val likeMapper: Cache<*>
    val visitMapper: Cache<*>

    // The mapper arguments are not used; fixed instances are taken instead.
    constructor(api: LocalCache, likeMapper: Any?, visitMapper: Any?) {
        this.api = api
        this.likeMapper = ImageLoader.CACHE
        this.visitMapper = EmptyCache.INSTANCE
    }

    /**
     * Uses cache instances that differ from the ones the three-argument constructor uses.
     */
    constructor(api: LocalCache) {
        this.likeMapper = ShapeHelper.instance
        this.visitMapper = InMemoryCache.LIKE_CACHE
        this.api = api
    }

    fun newLikeList(): LikesVisitsSink = InteractionCacheRepository(
        likeMapper as Cache<List<Like>>,
        visitMapper as Cache<List<Visit>>,
        api
    )

    fun newVisitList(): ApiProvider = TeldaTorCache(
        api,
        likeMapper as core.Cache<com.belnevel.common.model.Coin>,
        visitMapper as core.Cache<com.belnevel.common.model.Story>
    )

    /**
     * Each call returns a new DefaultLikesVisitsSink over the shared api, so state set on one sink
     * is not kept in later ones.
     */
    fun newLikesSink(): LikesVisitsSink = DefaultLikesVisitsSink(api)

    fun newVisitSource(): ApiProvider = TeldaTorRepository(api)

    /** The likes and visits stored on the device. */
    fun localDataSource(): InteractionCacheRepository = newLikeList() as InteractionCacheRepository

    /** The likes and visits from the API. */
    fun remoteDataSource(): InteractionRemoteSource = InteractionRemoteSource(api)
}
