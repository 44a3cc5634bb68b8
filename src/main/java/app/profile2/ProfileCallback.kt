/*
 * Receives a profile load: the user with an optional profile and a photo list, then finish or an
 * error message.
 */
package app.profile2

import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.User

interface ProfileCallback {
    fun onLoaded(user: User, profile: Profile?, likes: List<Photo>)
    fun onFinished()
    fun onError(message: String)
}
