/*
 * Runs when invoked with a Boolean. True passes the stored count and callback to
 * SettingsService.saveBlur. False reports the stored message through onError2 and then closes the
 * callback with onComplete.
 */
package app.notification

import core.ResultCallback as ResultCallback2

internal class CountSaveAction(
    private val ownerScope: SettingsService,
    private val count: Int,
    private val onSaveBlurCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveBlur(count, onSaveBlurCallback)
        } else {
            onSaveBlurCallback.onError2(message)
            onSaveBlurCallback.onComplete()
        }
    }
}
