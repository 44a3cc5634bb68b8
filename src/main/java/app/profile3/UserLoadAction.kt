/*
 * Defers ProfileRepository.loadUser. Invoking with true hands it the User callback. Invoking with
 * false reports the held message through onError2 and then calls onComplete.
 */
package app.profile3

import app.base.ResultCallback2
import com.belnevel.common.model.User

internal class UserLoadAction(
    private val ownerScope: ProfileRepository,
    private val onLoadUserCallback: ResultCallback2<User>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.loadUser(onLoadUserCallback)
        } else {
            onLoadUserCallback.onError2(message)
            onLoadUserCallback.onComplete()
        }
    }
}
