/*
 * A Boolean-gated removal. True passes the held Photo and the callback to
 * ProfileRepository.deletePhoto. False keeps the photo, calls onError2 with the held message and
 * then calls onComplete.
 */
package app.profile3

import app.base.ResultCallback2
import com.belnevel.common.model.Photo

internal class PhotoUpdateAction(
    private val ownerScope: ProfileRepository,
    private val profilePhoto: Photo,
    private val onDeletePhotoCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.deletePhoto(profilePhoto, onDeletePhotoCallback)
        } else {
            onDeletePhotoCallback.onError2(message)
            onDeletePhotoCallback.onComplete()
        }
    }
}
