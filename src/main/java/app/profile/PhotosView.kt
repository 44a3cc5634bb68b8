/*
 * Declares callbacks, with no base interface, for showing and editing a photo list, and for
 * showing profiles, locations, messages, a badge count and busy or refreshing states.
 */
package app.profile

import com.belnevel.common.model.Location
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile

interface PhotosView {

    fun showPhotos(photos: List<Photo>)

    fun showPhotoGrid()

    fun showMessage(message: String)

    fun showWarning(warning: String)

    fun setPhotos(photos: List<Photo>)

    fun addPhoto(photo: Photo)

    fun removePhoto(photo: Photo)

    fun setMainPhoto(photo: Photo)

    fun showBadge(requestsCount: Int)

    /**
     * colorId is the only required argument; the text fields may all be null.
     */
    fun showReport(title: String?, colorId: Int, hint: String?, message: String?, hashtag: String?)

    fun showProfiles(profiles: List<Profile>)

    /**
     * Unlike removePhoto, which requires a Photo, this accepts null.
     */
    fun deletePhoto(photo: Photo?)

    fun hideKeyboard()

    fun setBusy(busy: Boolean)

    fun setRefreshing(refreshing: Boolean)

    fun hideDialog()

    fun showToast(message: String?)

    /**
     * The status text is required, while the online flag may be null.
     */
    fun updateStatus(status: String, isOnline: Boolean?)

    fun showDetails(userId: String?, name: String?, avatar: String?)

    fun showProfileCard(profile: Profile)

    fun showLocations(locations: List<Location>)
}
