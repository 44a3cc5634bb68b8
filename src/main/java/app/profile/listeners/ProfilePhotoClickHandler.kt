/*
 * Handles a photo tap by asking the profile activity to open its photo picker at the tapped
 * position, passing the fixed value 2.
 */
package app.profile.listeners

import com.belnevel.common.model.Photo
import com.belnevel.profile.profile.view.ProfileViewActivity
import kotlin.jvm.internal.Lambda

class ProfilePhotoClickHandler(private val profileActivity: ProfileViewActivity) : Lambda<Unit>(2),
    Function2<Photo, Int, Unit> {
    public override fun invoke(photo: Photo, position: Int) {
        profileActivity.openPhotoPicker(position, 2)
    }
}
