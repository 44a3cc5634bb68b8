/*
 * Receives a fuller profile load: onLoaded carries the user, optional profile, photos and stories,
 * plus a nullable Like, a nullable Block and a nullable GiftUser list; then finish or error.
 */
package app.profile2

import com.belnevel.common.model.Block
import com.belnevel.common.model.GiftUser
import com.belnevel.common.model.Like
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

interface ProfileDataCallback {
    fun onLoaded(user: User, profile: Profile?, likes: List<Photo>, misc: List<Story>, verificationInfo: Like?, verificationStatus: Block?, waitingLikes: List<GiftUser>?)
    fun onFinished()
    fun onError(message: String)
}
