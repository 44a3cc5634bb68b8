package app.videoonline

import android.view.View
import com.belnevel.common.model.VideoOnlineUser

/** A row's call button: selects the row and asks the list's owner to call that user. */
class VideoOnlineClickListener(
    private val adapter: VideoOnlineAdapter,
    private val holder: VideoOnlineAdapter.VideoOnlineViewHolder,
    private val videoOnlineUser: VideoOnlineUser
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedPosition = holder.bindingAdapterPosition
        adapter.filterListener?.onFilterChanged(videoOnlineUser.user?.userId, videoOnlineUser.user?.userThumb)
    }
}
