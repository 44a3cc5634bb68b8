/*
 * Receives the outcome of an email save started by EmailPresenter and writes it back through the
 * presenter's view. Progress codes 4, 5 and 7 each pick an error string, and other codes are
 * ignored.
 */
package presenter2

import app.cache3.Callback
import com.belnevel.R
import com.belnevel.common.model.UserEmail

class EmailUpdateCallback(
    private val email: String,
    private val presenter: EmailPresenter
) : Callback<Boolean>  {

    override fun onProgress(response: Int) {

        if (response == 4) {
            presenter.view?.showEmailError(R.string.you_are_already_using_this_email)
        }

        if (response == 5) {
            presenter.view?.showEmailError(R.string.email_is_already_in_use)
        }

        if (response == 7) {
            presenter.view?.showEmailError(R.string.error_updating_your_email)
        }

    }

    override fun onSuccess(data: Boolean) {

        if (data) {

            // On success the new address is shown with status 2, the value that showEmail treats
            // as verified, without fetching it again.
            val userEmail = UserEmail()

            userEmail.email = email
            userEmail.status = 2

            presenter.showEmail(userEmail)

            presenter.view?.showEmailUpdated()
        }


    }

    override fun onError(message: String) {

        presenter.view?.showError(message)

    }

    override fun onComplete() {
        presenter.view?.showLoading(false)
    }


}
