/*
 * On true, ProfileRepository.loadProfileView receives the nullable menuKey and the
 * ProfileDataCallback. On false, the callback receives onError with the message and then
 * onFinished rather than onComplete.
 */
package app.profile3

import app.profile2.ProfileDataCallback

internal class PageLoadAction(
    private val ownerScope: ProfileRepository,
    private val menuKey: String?,
    private val onLoadProfileDataCallback: ProfileDataCallback,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.loadProfileView(menuKey, onLoadProfileDataCallback)
        } else {
            onLoadProfileDataCallback.onError(message)
            onLoadProfileDataCallback.onFinished()
        }
    }
}
