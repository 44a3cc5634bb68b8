/*
 * Triggered by a Boolean. True asks SettingsService.fetchUserEmail to fill the held callback,
 * which expects a nullable UserEmail. False bypasses the service and calls onError2 with the held
 * message before onComplete.
 */
package app.notification

import core.ResultCallback as ResultCallback2
import com.belnevel.common.model.UserEmail

internal class UserEmailSaveAction(
    private val ownerScope: SettingsService,
    private val onFetchUserEmailCallback: ResultCallback2<UserEmail?>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.fetchUserEmail(onFetchUserEmailCallback)
        } else {
            onFetchUserEmailCallback.onError2(message)
            onFetchUserEmailCallback.onComplete()
        }
    }
}
