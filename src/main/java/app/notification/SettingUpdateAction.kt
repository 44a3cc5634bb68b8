/*
 * On true, it saves the held id through SettingsService.saveKey. On false, it calls onError on the
 * cache3 Callback with the held message and then calls onComplete.
 */
package app.notification

import app.cache3.Callback

internal class SettingUpdateAction(
    private val ownerScope: SettingsService,
    private val id: String,
    private val onSaveKeyCallback: Callback<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveKey(id, onSaveKeyCallback)
        } else {
            onSaveKeyCallback.onError(message)
            onSaveKeyCallback.onComplete()
        }
    }
}
