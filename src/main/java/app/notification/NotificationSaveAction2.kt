/*
 * Holds a Notification setting and a callback until invoked. True passes both to
 * SettingsService.saveNotificationSettings. False leaves the setting unsaved and reports the
 * message through onError2, then onComplete.
 */
package app.notification

import core.ResultCallback as ResultCallback2
import com.belnevel.common.model.Notification

internal class NotificationSaveAction2(
    private val ownerScope: SettingsService,
    private val setting: Notification,
    private val onSaveNotificationCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveNotificationSettings(setting, onSaveNotificationCallback)
        } else {
            onSaveNotificationCallback.onError2(message)
            onSaveNotificationCallback.onComplete()
        }
    }
}
