package sink

import app.base.LocalCache
import app.list.LikesVisitsSink
import com.belnevel.common.model.Like
import com.belnevel.common.model.Visit

/**
 * Keeps the likes and visits last received for the signed-in user. [shouldForceRefresh] is set when a
 * likes or visits screen goes away, so the next one loads from the API again.
 */
class DefaultLikesVisitsSink(val api: LocalCache) : LikesVisitsSink {
    var shouldForceRefresh = false
    var likes: List<Like> = emptyList()
    var visits: List<Visit> = emptyList()

    override fun onLikesReceived(likes: List<Like>) {
        this.likes = likes
        shouldForceRefresh = false
    }

    override fun onVisitsReceived(visits: List<Visit>) {
        this.visits = visits
        shouldForceRefresh = false
    }
}
