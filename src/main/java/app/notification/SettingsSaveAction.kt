/*
 * Carries key, hash and requestContent until invoked. True forwards all three, in that order, with
 * the callback to SettingsService.savePassword. False calls onError with the message and then
 * onComplete, sending nothing.
 */
package app.notification

import app.cache3.Callback

internal class SettingsSaveAction(
    private val ownerScope: SettingsService,
    private val key: String,
    private val hash: String,
    private val requestContent: String,
    private val onSavePasswordCallback: Callback<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.savePassword(key, hash, requestContent, onSavePasswordCallback)
        } else {
            onSavePasswordCallback.onError(message)
            onSavePasswordCallback.onComplete()
        }
    }
}
