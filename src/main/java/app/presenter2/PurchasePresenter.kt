/*
 * Runs two auth steps for an ActionView. showProgress registers the entered name and birth data
 * under a fresh nonce, and showDetails sends a code along with a token. Both set loading first and
 * report results, cancels and errors through safe calls, so callbacks that arrive after onDestroy
 * clears the view change nothing.
 */
package app.presenter2

import app.auth.AuthCallback
import app.auth.AuthCallbackDelegate
import app.auth.AuthManager
import app.auth.StringCallbackAdapter
import uf.ResultCallback
import app.contracts.ActionView
import app.contracts.ReportView
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import java.util.UUID

class PurchasePresenter(
        var view: ActionView?,
        val service: AuthManager
) : ReportView {

    override fun showProgress(name: String, birthday: String, birthMonth: Int, birthYear: Int) {
        view?.setLoading(true)
        // A new random UUID is made for each call, so every registration request carries its own
        // nonce.
        val clientNonce = UUID.randomUUID().toString()
        val callback = object : ResultCallback<String> {

            override fun onSuccess(t: String) {
                val result = t as String?
                view?.showItem(name, birthday, birthMonth, birthYear, result)
            }

            override fun onCancel() {
                view?.setLoading(false)
            }

            override fun onFinished(progress: Int) {
            }

            override fun onError(err: String) {
                view?.showError(err)
            }
        }
        // The string result reaches this callback through StringCallbackAdapter.
        service.api.login(false).register(name, birthday, birthMonth, birthYear, clientNonce,
                StringCallbackAdapter(callback))
    }

    override fun showDetails(name: String, birthday: String, birthMonth: Int, birthYear: Int, token: String?) {
        view?.setLoading(true)

        val callback = object : AuthCallback {
            // User and token are ignored; success only hides the loading state.
            override fun onLogin(user: User?, token: Token?) {
                view?.hideLoading()
            }

            // This flow expects only onLogin, so reaching onComplete throws.
            override fun onComplete() {
                throw UnsupportedOperationException()
            }

            override fun onCancel() {
                view?.setLoading(false)
            }

            override fun onError(err: String) {
                view?.showError(err)
            }
        }

        service.api.login(false).sendCode(name, birthday, birthMonth, birthYear, token,
                AuthCallbackDelegate(service, callback))
    }

    override fun onDestroy() {
        this.view = null
    }
}
