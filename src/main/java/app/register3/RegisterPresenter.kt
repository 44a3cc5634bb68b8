/*
 * Sends a profile form to a login service made by the SessionHolder's storage and shows progress
 * on a StatusView. saveProfile turns loading on, then passes every field and a SessionCallback
 * wrapping the holder and a local callback. That callback hides the dialog on success, turns
 * loading off on completion and shows a toast on error.
 */
package app.register3

import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import app.profile.edit.ProfileFormView
import app.profile.edit.StatusView
import app.auth3.AuthCallback
import app.auth3.SessionCallback
import app.auth3.SessionHolder

class RegisterPresenter(
    private var view: StatusView?,
    val registration: SessionHolder
) : ProfileFormView
{
    override fun saveProfile(
        firstName: String,
        lastName: String,
        bioArray: String,
        email: String?,
        languageLabel: String?,
        languageId: String?,
        birthday: String,
        mon: Int,
        day: Int
    ) {
        view?.setLoading(true)
        val callback = object : AuthCallback {
            override fun onSuccess(user: User, token: Token) {
                view?.hideDialog()
            }

            override fun onComplete() {
                view?.setLoading(false)
            }

            override fun onError(message: String) {
                view?.showToast(message)
            }
        }
        registration.storage.createService(false).login(
            firstName,
            lastName,
            bioArray,
            email,
            languageLabel,
            languageId,
            birthday,
            mon,
            day,
            SessionCallback(registration, callback)
        )
    }

    override fun onDestroy() {
        // Clearing the view turns later callbacks into no-ops, so a result arriving after
        // destruction touches no screen.
        view = null
    }
}
