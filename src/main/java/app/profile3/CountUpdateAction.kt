/*
 * A Boolean-gated call to ProfileRepository.saveBlock. True passes on the nullable blockKey, the
 * blockFlag and the callback. False sends the held message to onError2 and then calls onComplete.
 */
package app.profile3

import app.base.ResultCallback2

internal class CountUpdateAction(
    private val ownerScope: ProfileRepository,
    private val blockKey: String?,
    private val blockFlag: Int,
    private val onSaveBlockCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveBlock(blockKey, blockFlag, onSaveBlockCallback)
        } else {
            onSaveBlockCallback.onError2(message)
            onSaveBlockCallback.onComplete()
        }
    }
}
