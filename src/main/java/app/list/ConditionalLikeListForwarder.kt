/*
 * Passes every like-list event on to the next listener. When the condition is exactly false,
 * loaded likes first also go to the sink.
 */
package app.list

import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig

class ConditionalLikeListForwarder(
    val mCondition: Boolean?,
    val mLikesSink: LikesVisitsSink,
    val mNext: LikeListListener
) : LikeListListener {

    override fun onLikesLoaded(likes: List<Like>, config: ListConfig?) {
        // A null condition skips the sink, just as true does.
        if (mCondition == false) {
            mLikesSink.onLikesReceived(likes)
        }

        mNext.onLikesLoaded(likes, config)
    }

    override fun onLoadComplete() {
        mNext.onLoadComplete()
    }

    override fun onLoadError(message: String) {
        mNext.onLoadError(message)
    }
}
