package app.list

import com.belnevel.common.model.Like
import com.belnevel.common.model.Visit

/**
 * Side channel that the conditional forwarders feed with loaded lists.
 */
interface LikesVisitsSink {

    /**
     * @param likes list of [Like].
     */
    fun onLikesReceived(likes: List<Like>)

    /**
     * @param visits list of [Visit].
     */
    fun onVisitsReceived(visits: List<Visit>)
}
