/*
 * Routes a tap on a photo slot to the activity's picker when the photo already has an image, and
 * otherwise to the add-photo sheet.
 */
package app.profile.listeners

import com.belnevel.common.model.Photo
import com.belnevel.profile.profile.view.ProfileEditActivity

/** Called when the user selects a photo */
class PhotoSelectHandler(private val activity: ProfileEditActivity) :
    Function2<Photo, Int, Unit> {

    override fun invoke(photo: Photo, position: Int) {
        if (photo.photoImage != null) {
            if (photo.photoImage == null) {
                activity.showPhotoAddSheet(2)
            } else {
                activity.openPicker(position, 2)
            }
        } else {
            // An empty main photo view picks sheet argument 1; a filled one falls through to sheet
            // argument 2.
            if (activity.binding.photoView.drawable == null) {
                activity.showPhotoAddSheet(1)
            } else {
                if (photo.photoImage == null) {
                    activity.showPhotoAddSheet(2)
                } else {
                    activity.openPicker(position, 2)
                }
            }
        }
    }
}
