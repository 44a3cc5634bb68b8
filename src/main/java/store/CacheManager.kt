/*
 * Groups the app's in-memory caches and the settings store behind one local data source. Clear
 * empties the memory caches. The key, notification, count and refresh calls go only to the
 * settings store, which keeps the persisted user data.
 */
package store

import com.belnevel.common.model.Call
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Gift
import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message
import com.belnevel.common.model.Notification
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.Visit

import app.cache3.LocalCache as LocalDataSource
import app.cache3.Callback as SaveCallback

import core.Cache
import app.base.LocalCache

internal class CacheManager(
    val likeCache: Cache<List<Like>>,
    val visitCache: Cache<List<Visit>>,
    val historicCache: Cache<List<Call>>,
    val messageCache: Cache<List<Message>>,
    val messagePresentCache: Cache<List<Gift>>,
    val profileCache: Cache<User>,
    val searchCache: Cache<List<User>>,
    val settingsCacheLocal: LocalCache,
    val videoCoinCache: Cache<Coin>,
    val matchCache: Cache<List<Any>>,
    val matchTwoCache: Cache<List<Any>>,
    val matchThreeCache: Cache<Pair<ListConfig?, Int?>>,
    val storyCacheMemory: Cache<Story>,
) : LocalDataSource {
    private val tag: String = CacheManager::class.java.simpleName
    /**
     * settingsCacheLocal is left out here, so the stored user, notification and count survive a
     * clear.
     */
    override fun clear() {
        likeCache.clear()
        visitCache.clear()
        historicCache.clear()
        messageCache.clear()
        messagePresentCache.clear()
        profileCache.clear()
        searchCache.clear()
        videoCoinCache.clear()
        matchCache.clear()
        matchTwoCache.clear()
        matchThreeCache.clear()
        storyCacheMemory.clear()
    }

    /**
     * Changes the email on the cached user object and saves it back. If no user is cached, nothing
     * is stored and the callback gets false. Neither path calls onComplete or reports an error.
     */
    override fun saveKey(email: String, callback: SaveCallback<Boolean>) {
        settingsCacheLocal.getUser()?.apply {
            userEmail = email
        }?.also {
            settingsCacheLocal.saveUser(it)
            callback.onSuccess(true)
        } ?: callback.onSuccess(false)

    }

    override fun saveNotification(notification: Notification?) {
        settingsCacheLocal.saveNotification(notification)
    }

    override fun setCount(count: Int) {
        // The count is stored under a fixed key, so each call overwrites the previous value.
        settingsCacheLocal.putInt("logged_in_users_blur_video", count)
    }

    override fun refresh() {
        settingsCacheLocal.refresh()
    }
}
