/*
 * Checks an account for a client nonce and reports the outcome to a StatusView. Completion clears
 * loading and shows the nonce as the title, and cancel clears loading. An error clears loading and
 * shows its message. Clearing the view in onDestroy turns later callbacks into no-ops.
 */
package app.presenter2

import app.auth.AuthCallback
import app.auth.AuthManager
import app.contracts.StatusView
import app.contracts.ToastView
import com.belnevel.common.model.Token
import com.belnevel.common.model.User

class VerificationPresenter(
        var view: StatusView?,
        val service: AuthManager
) : ToastView {

    override fun showToast(clientNonce: String) {
        view?.setLoading(true)

        service.checkAccount(clientNonce, object : AuthCallback {
            override fun onComplete() {
                view?.setLoading(false)
                view?.showTitle(clientNonce)
            }

            // Only the completion path is expected here, so a login result throws.
            override fun onLogin(user: User?, token: Token?) {
                throw UnsupportedOperationException()
            }

            override fun onCancel() {
                view?.setLoading(false)
            }

            override fun onError(err: String) {
                view?.setLoading(false)
                view?.showMessage(err)
            }
        })
    }

    override fun onDestroy() {
        this.view = null
    }
}
