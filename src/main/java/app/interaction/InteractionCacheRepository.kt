/*
 * Serves likes and visits from two caches keyed by the current user id from LocalCache, and stores
 * lists pushed in through LikesVisitsSink under that same key. Fetches ignore their id argument
 * and answer synchronously through the listener's delegate, with an empty list on a miss and null
 * as the second argument.
 */
package app.interaction

import app.list.LikeListListener
import app.list.LikesVisitsSink
import app.list.SilentLikeListForwarder
import app.list.SilentVisitListForwarder
import app.list.VisitListListener
import com.belnevel.common.model.Like
import com.belnevel.common.model.Visit
import base.Cache
import app.base.LocalCache

class InteractionCacheRepository(
    private val likeCache: Cache<List<Like>>,
    private val visitCache: Cache<List<Visit>>,
    private val interactionCacheLocal: LocalCache
) : LikesVisitsSink {
    fun fetchLikes(id: String?, listener: LikeListListener?) {
        // The key is the LocalCache user id, not the id parameter.
        val cached = likeCache[interactionCacheLocal.userId]

        // The listener is cast to SilentLikeListForwarder on both paths, so null or any other type
        // throws before delivery.
        if (cached != null) {
            (listener as SilentLikeListForwarder).mDelegate.onLikesLoaded(cached, null)
        } else {
            (listener as SilentLikeListForwarder).mDelegate.onLikesLoaded(arrayListOf<Like>(), null)
        }
    }

    fun fetchVisits(id: String?, listener: VisitListListener?) {
        val cached = visitCache[interactionCacheLocal.userId]

        if (cached != null) {
            (listener as SilentVisitListForwarder).mDelegate.onVisitsLoaded(cached, null)
        } else {
            (listener as SilentVisitListForwarder).mDelegate.onVisitsLoaded(arrayListOf<Visit>(), null)
        }
    }

    override fun onLikesReceived(likes: List<Like>) {
        // Replaces the current user's entry with the received list.
        likeCache.put(interactionCacheLocal.userId, likes)
    }

    override fun onVisitsReceived(visits: List<Visit>) {
        visitCache.put(interactionCacheLocal.userId, visits)
    }
}
