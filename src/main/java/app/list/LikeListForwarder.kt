/*
 * Wraps another LikeListListener and passes each of its three calls straight to that delegate,
 * with the same arguments and nothing changed.
 */
package app.list

import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig

class LikeListForwarder(val mDelegate: LikeListListener) : LikeListListener {

    override fun onLikesLoaded(likes: List<Like>, config: ListConfig?) {
        mDelegate.onLikesLoaded(likes, config)
    }

    override fun onLoadComplete() {
        mDelegate.onLoadComplete()
    }

    override fun onLoadError(message: String) {
        mDelegate.onLoadError(message)
    }
}
