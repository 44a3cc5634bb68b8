/*
 * On true, it forwards the stored callback to SettingsService.deleteAccount. On false, it delivers
 * the stored message to onError2 and then onComplete without calling the service.
 */
package app.notification

import core.ResultCallback as ResultCallback2

internal class NotificationFlagAction(
    private val ownerScope: SettingsService,
    private val onDeleteCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.deleteAccount(onDeleteCallback)
        } else {
            onDeleteCallback.onError2(message)
            onDeleteCallback.onComplete()
        }
    }
}
