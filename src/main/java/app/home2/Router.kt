package app.home2

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.NotificationNumber
import core.ResultCallback2
import e6.RouteSource

/** Home's data: the local source keeps the counts and coins, the remote one asks the server. */
class Router(val cacheHolder: RouteSource) {
    fun saveNotificationNumber(notificationNumber: NotificationNumber?) {
        notificationNumber?.let { cacheHolder.localSource().updateNotificationNumber(it) }
    }

    /** The RTM token (token/mm) the home screen logs in with. */
    fun fetchAgoraIo(callback: DataCallback) {
        (cacheHolder.remoteSource() as HomeRepository).fetchRtmToken(callback)
    }

    /** The RTC token (token/cc) of a video-call channel. */
    fun fetchAgoraIo(channelName: String, callback: ResultCallback2<AgoraIo>) {
        (cacheHolder.remoteSource() as HomeRepository).fetchAgoraIo(channelName, callback)
    }

    /** Sends the online status for video (video/online/status). */
    fun loadData(status: Int, callback: ResultCallback2<Boolean>) {
        (cacheHolder.remoteSource() as HomeRepository).updateVideoOnlineStatus(status, callback)
    }
}
