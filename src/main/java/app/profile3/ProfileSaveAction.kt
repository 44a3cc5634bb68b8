/*
 * On true, it forwards the held Profile, named serverImage, and the callback to
 * ProfileRepository.saveProfile. On false, it reports the held message through onError2 and closes
 * the callback with onComplete.
 */
package app.profile3

import app.base.ResultCallback2
import com.belnevel.common.model.Profile

internal class ProfileSaveAction(
    private val ownerScope: ProfileRepository,
    private val serverImage: Profile,
    private val onSaveProfileCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveProfile(serverImage, onSaveProfileCallback)
        } else {
            onSaveProfileCallback.onError2(message)
            onSaveProfileCallback.onComplete()
        }
    }
}
