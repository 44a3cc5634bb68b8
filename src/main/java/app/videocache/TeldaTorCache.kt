package app.videocache

import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import core.Cache
import app.base.LocalCache as LocalStorage
import teldator.ApiProvider

/**
 * Has no body; it only keeps the three stores given.
 */
class TeldaTorCache(
    val teldaTorCacheLocal: LocalStorage,
    val teldaTorCacheMemory: Cache<Coin>,
    val storyCacheMemory: Cache<Story>
) : ApiProvider
