/*
 * Serves the user from the local cache as a UserLoader and reports an error when nothing is
 * cached. Photo requests are answered at once, without any lookup.
 */
package profilecache

import com.belnevel.common.model.Photo
import com.belnevel.common.model.User

import app.profile2.UserLoader

import app.base.ResultCallback2 as CacheCallback
import app.base.LocalCache

internal class ProfileCacheSource(val profileCacheLocal: LocalCache) : UserLoader {
    override fun loadUser(callback: CacheCallback<User>) {
        profileCacheLocal.getUser()
            ?.let {
                callback.onSuccess(it)
                callback.onComplete()
            }
            ?: run {
                // Both branches end with onComplete, so each load produces exactly one completion.
                callback.onError("not user cache.")
                callback.onComplete()
            }
    }

    fun fetchPhotos(user: String?, callback: CacheCallback<List<Photo>>) {
        // The same Photo instance is added four times, and the user argument is not read.
        val photo = Photo()
        callback.onSuccess(arrayListOf(photo, photo, photo, photo))
        callback.onComplete()
    }
}
