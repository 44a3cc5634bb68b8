/*
 * Routes the outcome of a photo upload to the presenter's current view, read at callback time so
 * nothing shows once onDestroy clears it; code 1000 picks a view action by uploadMode.
 */
package app.profile4

import app.base.ResultCallback2
import com.belnevel.common.model.Photo

class PhotoUploadCallback constructor(
    private val presenter: UserProfilePresenter,
    private val uploadMode: Int, val imagePath: String, private val setAsMain: Boolean?
) : ResultCallback2<Any?> {

    override fun onFinished() {
        presenter.view?.showBadge(100)
        presenter.view?.updateStatus(imagePath, setAsMain)
    }

    override fun onError(message: String) {
        presenter.view?.showMessage(message)
    }

    override fun onCode(code: Int) {
        if (code == 1000) {
            if (uploadMode == 1) {
                presenter.view?.showPhotoGrid()
            } else {
                presenter.view?.hideKeyboard()
            }
        }
    }

    override fun onSuccess(data: Any?) {
        val photo = data as Photo
        // photoMain 1 goes to deletePhoto and any other value to setMainPhoto; data that is not a
        // Photo throws ClassCastException.
        if (photo.photoMain != 1) {
            presenter.view?.setMainPhoto(photo)
        } else {
            presenter.view?.deletePhoto(photo)
        }
    }
}
