package app.list

import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig

/**
 * Forwards only [onLikesLoaded][LikeListListener.onLikesLoaded] calls to a delegate.
 * Completion and error calls are ignored.
 */
class SilentLikeListForwarder(val mDelegate: LikeListListener) : LikeListListener {

    override fun onLikesLoaded(likes: List<Like>, config: ListConfig?) {
        mDelegate.onLikesLoaded(likes, config)
    }

    /**
     * No end-of-load or error signal reaches the delegate through this wrapper.
     */
    override fun onLoadComplete() {
    }

    override fun onLoadError(message: String) {
    }
}
