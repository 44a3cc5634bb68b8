/*
 * On true, it forwards likesKey (which may be null), likesFlag and the callback to
 * ProfileRepository.saveLike. On false, it reports the held message through onError2, then
 * onComplete, and saves nothing.
 */
package app.profile3

import app.base.ResultCallback2

internal class CountFlagUpdateAction(
    private val ownerScope: ProfileRepository,
    private val likesKey: String?,
    private val likesFlag: Int,
    private val onSaveLikeCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveLike(likesKey, likesFlag, onSaveLikeCallback)
        } else {
            onSaveLikeCallback.onError2(message)
            onSaveLikeCallback.onComplete()
        }
    }
}
