package ads.core

import android.content.Context
import app.auth.session.ContextualView
import app.base.LocalCache
import app.match2.MatchRemoteSource
import app.userlist.UserListSource
import base.Cache
import match.cache.MatchCaches

/**
 * The data sources of one screen, over the session kept on this device: [provider] gives the swipe
 * cards' source, [matchCaches] the cards and ads held in memory.
 */
class ApiClient(val context: Context) {
    val localCache: LocalCache = ContextualView(context, 0)
    private var userSource: UserListSource? = null
    private var caches: MatchCaches? = null

    fun provider(): UserListSource = userSource ?: MatchRemoteSource(localCache).also { userSource = it }

    fun matchCaches(): MatchCaches = caches ?: MatchCaches(
        MemoryCache(), MemoryCache(), MemoryCache(), MemoryCache(), MemoryCache(), localCache
    ).also { caches = it }

    private class MemoryCache<T> : Cache<T> {
        private val values = HashMap<String, T>()
        override fun get(id: String): T? = values[id]
        override fun put(id: String, list: T) {
            values[id] = list
        }
        override fun clear() = values.clear()
    }
}
