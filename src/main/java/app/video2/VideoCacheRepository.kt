/*
 * Keeps video-tab state in two places. Story, coin and call config are written to in-memory caches
 * under the current user id read from local storage. Local storage itself holds the user and the
 * gender filter.
 */
package app.video2

import app.core.Cache
import app.base.LocalCache
import app.video.Callback
import app.video.UserCallbackAdapter
import app.video.VideoCallTracker
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

class VideoCacheRepository(
    private val storyCacheMemory: Cache<Story>,
    private val videoCoinCacheMemory: Cache<Coin>,
    private val videoUsersThumbsCacheMemory: Cache<List<User>>,
    private val videoCallConfigCacheMemory: Cache<CallConfig>,
    private val videoCacheLocal: LocalCache
) : VideoCallTracker {

    /** The call config, the users' thumbnails and the session store, as the random video tab reads them. */
    val callConfigCache: Cache<CallConfig> get() = videoCallConfigCacheMemory
    val usersThumbsCache: Cache<List<User>> get() = videoUsersThumbsCacheMemory
    val cacheLocal: LocalCache get() = videoCacheLocal

    override fun loadUser(
        callback: Callback<User>
    ) {
        // With no cached user only onComplete fires, so callers must not wait for onSuccess.
        val user = videoCacheLocal.getUser()
        if (user != null) {
            // The callback receives the cached user, then completes.
            callback.onSuccess(user)
            callback.onComplete()
        } else
            callback.onComplete()
    }

    override fun applyCoin(coin: Coin?) {
        videoCoinCacheMemory.put(videoCacheLocal.userId, coin)
    }

    override fun setGenderFilter(genre: String?) {
        // A null genre is passed to putString as is.
        videoCacheLocal.putString("logged_in_which_genre_to_search", genre)
    }

    override fun applyCallConfig(config: CallConfig?) {
        videoCallConfigCacheMemory.put(videoCacheLocal.userId, config)
    }

    override fun applyStory(story: Story?) {
        storyCacheMemory.put(videoCacheLocal.userId, story)
    }
}
