/*
 * A Boolean-gated call to ProfileRepository.saveVisit with the nullable complaint string and the
 * callback. A false argument instead sends the held message to onError2 and then calls onComplete.
 */
package app.profile3

import app.base.ResultCallback2

internal class StringFlagSaveAction(
    private val ownerScope: ProfileRepository,
    private val complaint: String?,
    private val onSaveVisitCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveVisit(complaint, onSaveVisitCallback)
        } else {
            onSaveVisitCallback.onError2(message)
            onSaveVisitCallback.onComplete()
        }
    }
}
