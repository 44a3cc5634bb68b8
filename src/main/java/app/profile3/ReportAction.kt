/*
 * Invoked with true, it starts ProfileRepository.loadEditProfile for the ProfileCallback. Invoked
 * with false, the callback receives onError with the message and then onFinished.
 */
package app.profile3

import app.profile2.ProfileCallback

internal class ReportAction(
    private val ownerScope: ProfileRepository,
    private val onLoadProfileCallback: ProfileCallback,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.loadEditProfile(onLoadProfileCallback)
        } else {
            onLoadProfileCallback.onError(message)
            onLoadProfileCallback.onFinished()
        }
    }
}
