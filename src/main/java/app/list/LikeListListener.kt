package app.list

import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig

/**
 * Listener for the event of loading a list of likes.
 */
interface LikeListListener {

    /**
     * @param likes the list of loaded likes
     * @param config the list configuration of the loaded list
     */
    fun onLikesLoaded(likes: List<Like>, config: ListConfig?)

    /**
     * Called when a load ends; carries no data.
     */
    fun onLoadComplete()

    /**
     * @param message a message describing the error
     */
    fun onLoadError(message: String)
}
