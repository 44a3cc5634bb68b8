/*
 * Carries the arguments for ProfileRepository.savePhoto until invoked. On true, it passes
 * imageName, imageFile, the nullable profilePicture, the Int serverImageUrl and the Photo
 * callback, in exactly that order. On false, onError2 receives the held message and onComplete
 * follows, so no upload is attempted.
 */
package app.profile3

import app.base.ResultCallback2
import com.belnevel.common.model.Photo

internal class PhotoSaveAction(
    private val ownerScope: ProfileRepository,
    private val imageName: String,
    private val imageFile: String,
    private val profilePicture: String?,
    private val serverImageUrl: Int,
    private val onSavePhotoCallback: ResultCallback2<Photo>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.savePhoto(
                imageName,
                imageFile,
                profilePicture,
                serverImageUrl,
                onSavePhotoCallback
            )
        } else {
            onSavePhotoCallback.onError2(message)
            onSavePhotoCallback.onComplete()
        }
    }
}
