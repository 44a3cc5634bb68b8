package app.videocache

import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import core.Cache
import app.base.LocalCache as LocalStorage
import com.belnevel.common.model.User
import provider.ApiProvider

/**
 * Keeps the three stores given: the session (its user), the balance and the stories by user id.
 */
class TeldaTorCache(
    val teldaTorCacheLocal: LocalStorage,
    val teldaTorCacheMemory: Cache<Coin>,
    val storyCacheMemory: Cache<Story>
) : ApiProvider {
    /** The logged-in user kept on the device, or null. */
    fun retrieveUser(): User? = teldaTorCacheLocal.getUser()

    /** The logged-in user's story kept in memory, or null. */
    fun retrieveStory(): Story? = storyCacheMemory[teldaTorCacheLocal.userId]
}
