/*
 * True forwards nameKey and the callback to ProfileRepository.saveName. False skips the
 * repository, reports the held message through onError2 and then finishes the callback with
 * onComplete.
 */
package app.profile3

import app.base.ResultCallback2

internal class StringFlagUpdateAction(
    private val ownerScope: ProfileRepository,
    private val nameKey: String,
    private val onSaveNameCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveName(nameKey, onSaveNameCallback)
        } else {
            onSaveNameCallback.onError2(message)
            onSaveNameCallback.onComplete()
        }
    }
}
