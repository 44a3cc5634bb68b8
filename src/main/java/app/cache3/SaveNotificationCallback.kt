/*
 * Stores a notification captured at construction once the Boolean request succeeds, then forwards
 * the result. The save happens on any success, true or false. Failure and cancel are forwarded
 * without saving, and progress is dropped.
 */
package app.cache3

import com.belnevel.common.model.Notification
import core.ResultCallback

class SaveNotificationCallback(
    private val loader: NotificationLoader,
    private val notification: Notification?,
    private val cache: LocalCache,
    private val callback: ResultCallback<Boolean>
) : ResultCallback<Boolean> {
    override fun onSuccess(value: Boolean) {
        val message = "saveNotification cache: $notification"
        cache.saveNotification(notification)

        callback.onSuccess(value)
    }

    override fun onFailure(message: String) {
        callback.onFailure(message)
    }

    override fun onProgress(progress: Int) {
    }

    override fun onCanceled() {
        callback.onCanceled()
    }
}
