/*
 * Gathers the app's in-memory caches, one per kind of data, as typed Cache fields and builds two
 * LocalCache views from them. createRemoteCache hands all twelve caches plus the device storage to
 * a new CacheManager. createLocalCache wraps only the device storage in a SettingsService. Each
 * call builds a new view object, but the caches passed in are the same field values that were set
 * when this provider was created.
 */
package app.cache3

import app.cache2.ListCache
import app.interaction.InMemoryCache
import app.message.cache.MessageMemoryCache
import app.notification.SettingsService
import app.profile.storage.UserCache
import calls.CallsMemoryCache
import chat.ChatDataSource
import coins.CoinMemoryCache
import com.belnevel.common.model.Call
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Gift
import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.Visit
import core.Cache
import core.MemoryCache
import app.base.LocalCache as LocalStorage
import lists.FirstObjectListCache
import lists.SecondObjectListCache
import paging.ListConfigPageCache
import store.CacheManager
import stories.StoryMemoryCache
import users.UsersMemoryCache

class CacheProvider(val localCache: LocalStorage) {
    val likes: Cache<List<Like>> = ListCache
    /**
     * Built around the clear method of InMemoryCache.VISIT_CACHE; the bound reference fixes its
     * receiver once, when this provider is constructed.
     */
    val visits: Cache<List<Visit>> = MemoryCache(InMemoryCache.VISIT_CACHE::clear)
    val calls: Cache<List<Call>> = CallsMemoryCache
    val messages: Cache<List<Message>> = ChatDataSource
    /**
     * Same pattern as visits, but the clear reference is bound to MessageMemoryCache.instance as
     * it stands at construction.
     */
    val gifts: Cache<List<Gift>> = MemoryCache(MessageMemoryCache.instance::clear)
    val user: Cache<User> = UserCache
    val users: Cache<List<User>> = UsersMemoryCache
    val coin: Cache<Coin> = CoinMemoryCache
    val objectListOne: Cache<List<Any>> = FirstObjectListCache
    val objectListTwo: Cache<List<Any>> = SecondObjectListCache
    val listConfigPage: Cache<Pair<ListConfig?, Int?>> = ListConfigPageCache
    val story: Cache<Story> = StoryMemoryCache

    /**
     * The arguments are positional, so their order must match CacheManager's constructor; note
     * that localCache sits between users and coin.
     */
    fun createRemoteCache(): LocalCache {
        return CacheManager(
            likes, visits, calls, messages, gifts,
            user, users, localCache, coin, objectListOne, objectListTwo, listConfigPage,
            story
        )
    }

    /**
     * Backed only by device storage, and it always returns a SettingsService, which
     * NotificationLoader depends on.
     */
    fun createLocalCache(): LocalCache {
        return SettingsService(localCache)
    }
}
