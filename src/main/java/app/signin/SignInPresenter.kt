/*
 * Turns call details from a view into a registration request and routes its outcome back to the
 * view: success dismisses it, an error is shown, completion disables it, and a progress value of
 * exactly 2000 opens the call screen with the same details. The view is held nullable so
 * onDestroy() can cut it off.
 */
package app.signin

import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import presenter.CompositeResultListener
import presenter.PresenterHolder
import presenter.ResultListener
import app.call4.CallDetailsView
import app.call4.CallView

class SignInPresenter(private var view: CallView?, private val authService: PresenterHolder) :
    CallDetailsView {

    override fun showCallDetails(
        userName: String?,
        userPhotoMain: String?,
        age: String?,
        categories: String?,
        categoryIds: String?,
        email: String?
    ) {
        // Name, age and main photo are required; if any of them is missing, nothing is sent and
        // the view is left untouched.
        if (userName == null || age == null || userPhotoMain == null) return

        val repository = authService.factory.createRepository(false)

        repository.register(
            userName,
            userPhotoMain,
            age,
            categories,
            categoryIds,
            email,
            CompositeResultListener(authService, object : ResultListener {
                override fun onSuccess(user: User, token: Token) {
                    view?.dismiss()
                }

                override fun onError(message: String) {
                    view?.showError(message)
                }

                override fun onComplete() {
                    view?.setEnabled(false)
                }

                override fun onPositionChanged(progress: Int) {
                    // Any other progress value is ignored.
                    if (progress == 2000) {
                        view?.showCall(userName, userPhotoMain, age, categories, categoryIds, email)
                    }
                }
            })
        )
    }

    override fun onDestroy() {
        view = null
    }
}
