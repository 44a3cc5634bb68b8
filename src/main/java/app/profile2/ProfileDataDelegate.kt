/*
 * Forwards every ProfileDataCallback call to the wrapped delegate, so it can stand wherever the
 * interface is expected while the real handling stays in the delegate.
 */
package app.profile2

import com.belnevel.common.model.Block
import com.belnevel.common.model.GiftUser
import com.belnevel.common.model.Like
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

class ProfileDataDelegate(
    private val delegate: ProfileDataCallback
) : ProfileDataCallback {

    /**
     * All seven arguments keep their order, and the nullable ones pass through as null without
     * checks.
     */
    override fun onLoaded(user: User, profile: Profile?, likes: List<Photo>, misc: List<Story>, verificationInfo: Like?, verificationStatus: Block?, waitingLikes: List<GiftUser>?) {
        delegate.onLoaded(user, profile, likes, misc, verificationInfo, verificationStatus, waitingLikes)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
