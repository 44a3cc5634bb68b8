/*
 * Wraps another ProfileCallback and passes each of its three calls straight through with the same
 * arguments, adding no behaviour of its own.
 */
package app.profile2

import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.User

class ProfileCallbackDelegate(private val delegate: ProfileCallback) : ProfileCallback {
    override fun onLoaded(user: User, profile: Profile?, likes: List<Photo>) {
        delegate.onLoaded(user, profile, likes)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
