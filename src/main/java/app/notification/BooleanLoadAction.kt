/*
 * A Boolean-gated step. On true, it hands the stored callback to SettingsService.logout. On false,
 * it sends the stored message to onError2 and then calls onComplete, without calling the service.
 */
package app.notification

import core.ResultCallback as ResultCallback2

internal class BooleanLoadAction(
    private val ownerScope: SettingsService,
    private val onLogoutCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.logout(onLogoutCallback)
        } else {
            onLogoutCallback.onError2(message)
            onLogoutCallback.onComplete()
        }
    }
}
