/*
 * Implements VideoOnlineListener by forwarding every call, with its arguments unchanged, to the
 * listener given at construction.
 */
package app.video3

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.VideoOnlineUser

class DelegatingVideoListener(private val delegate: VideoOnlineListener) :
    VideoOnlineListener {

    override fun onComplete() {
        delegate.onComplete()
    }

    override fun onUsersLoaded(items: List<VideoOnlineUser>, config: ListConfig?) {
        delegate.onUsersLoaded(items, config)
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
