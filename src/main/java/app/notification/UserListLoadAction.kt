/*
 * Defers SettingsService.fetchUsersBlocked. True passes the held input, which may be null,
 * together with the callback. False calls onError with the held message and then onComplete.
 */
package app.notification

import app.cache3.Callback
import com.belnevel.common.model.User

internal class UserListLoadAction(
    private val ownerScope: SettingsService,
    private val input: Int?,
    private val onFetchUsersBlockedCallback: Callback<List<User>>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.fetchUsersBlocked(input, onFetchUsersBlockedCallback)
        } else {
            onFetchUsersBlockedCallback.onError(message)
            onFetchUsersBlockedCallback.onComplete()
        }
    }
}
