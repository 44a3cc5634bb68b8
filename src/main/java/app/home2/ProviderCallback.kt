package app.home2

import com.belnevel.common.model.NotificationNumber
import core.ResultCallback2
import datasource.HomeDataSource

/** Stores the unread counts the server sends in the local source, then hands them to the caller. */
class ProviderCallback(
    private val localSource: HomeDataSource,
    private val callback: DataCallback
) : ResultCallback2<NotificationNumber> {
    override fun onSuccess(result: NotificationNumber) {
        localSource.updateNotificationNumber(result)
        callback.onSuccess(result)
    }

    override fun onError(message: String) = callback.onError(message)

    override fun onComplete() = callback.onComplete()
}
