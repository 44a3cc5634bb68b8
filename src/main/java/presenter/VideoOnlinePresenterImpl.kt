package presenter

import app.calls.CallCallback
import app.calls.CallCoinsRepository
import app.video.online.VideoOnlineListView
import app.video.online.VideoOnlineView
import app.video3.VideoOnlineListener
import app.video4.VideoOnlineRepository
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.VideoOnlineUser

/**
 * The users online for video (video/online/users): loads the list page by page (the offset is the
 * number of users shown) and starts a 1-to-1 call with one of them through CallCoinsRepository.
 */
class VideoOnlinePresenterImpl(
    private var view: VideoOnlineListView?,
    private val repository: VideoOnlineRepository,
    private val callRepository: CallCoinsRepository
) : VideoOnlineView {

    /** The server's page size; a selected position at or past it asks for the next page. */
    private var pageLimit = 10

    override fun onVideoStatusChanged(isBusy: Boolean?, minute: Int?) {
        // isBusy true appends the page after the first `minute` users; false or null loads from the start.
        val append = isBusy == true
        view?.setLoading(true)
        repository.fetchOnlineUsers(null, if (append) minute else 0, object : VideoOnlineListener {
            override fun onUsersLoaded(items: List<VideoOnlineUser>, config: ListConfig?) {
                config?.let { if (it.limit > 0) pageLimit = it.limit }
                when {
                    append -> view?.appendOnlineUsers(items)
                    items.isEmpty() -> view?.showEmptyState()
                    else -> view?.showOnlineUsers(items)
                }
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onComplete() {
                view?.setLoading(false)
            }
        })
    }

    override fun getOnlineCount(): Int = pageLimit

    override fun isCallRunning(): Boolean = callRepository.hasCameraAudioPermission()

    override fun stopCall() {
        callRepository.showLoading()
    }

    /** Asks for the call (coins checked): connected opens the call, too few coins shows the coin offer. */
    override fun startCallWithUser(targetUserId: String, errorMessage: String) {
        callRepository.loadHistory(targetUserId, object : CallCallback {
            override fun onCallConnected(user: User?, config: CallConfig?, coin: Coin?, io: AgoraIo?, historic: Historic?, call: Call?, story: Story?) {
                view?.openCall(user, config, io, historic, coin, call, story)
            }

            override fun onCallRejected(vthread: Int, config: CallConfig?, coin: Coin?) {
                // Only too few coins (100) offers coins; other codes, the success reply's too, show nothing.
                if (vthread == 100) view?.showCallInfo(errorMessage, config?.callConfigCoinValue, coin?.coinQt)
            }

            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onFinished() {}
        })
    }

    override fun onDestroy() {
        view = null
    }
}
