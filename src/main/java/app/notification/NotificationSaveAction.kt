/*
 * A function object over a Boolean. True starts SettingsService.fetchNotification with the held
 * Notification callback. False skips the service and reports the held message through onError2,
 * followed by onComplete.
 */
package app.notification

import core.ResultCallback as ResultCallback2
import com.belnevel.common.model.Notification

internal class NotificationSaveAction(
    private val ownerScope: SettingsService,
    private val onFetchNotificationCallback: ResultCallback2<Notification>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.fetchNotification(onFetchNotificationCallback)
        } else {
            onFetchNotificationCallback.onError2(message)
            onFetchNotificationCallback.onComplete()
        }
    }
}
