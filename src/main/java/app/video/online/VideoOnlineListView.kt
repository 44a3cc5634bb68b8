package app.video.online

import com.belnevel.common.model.VideoOnlineUser
import base.Presenter

/**
 * The attached view is typed as nullable, so it may be absent.
 */
interface VideoOnlineListView : Presenter<VideoOnlineView?> {

    fun setLoading(isLoading: Boolean)

    fun showOnlineUsers(users: List<VideoOnlineUser>?)

    /**
     * The list passed in may be null.
     */
    fun appendOnlineUsers(users: List<VideoOnlineUser>?)

    fun showCallInfo(callInfo: String?, viewLivesVisible: Int?, viewStatVisible: Int?)

    fun showError(error: String?)

    fun showEmptyState()

}
