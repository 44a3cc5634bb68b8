/*
 * When invoked with true, it requests SettingsService.fetchVideoBlur for the held Int callback.
 * When invoked with false, it reports the held message through onError2 and ends the callback with
 * onComplete.
 */
package app.notification

import core.ResultCallback as ResultCallback2

internal class UnreadCountLoadAction(
    private val ownerScope: SettingsService,
    private val onFetchVideoBlurCallback: ResultCallback2<Int>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.fetchVideoBlur(onFetchVideoBlurCallback)
        } else {
            onFetchVideoBlurCallback.onError2(message)
            onFetchVideoBlurCallback.onComplete()
        }
    }
}
