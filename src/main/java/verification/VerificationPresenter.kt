/*
 * Sends a verification code through the help repository and routes the answer to the view through
 * a VerificationCallback inside a wrapper. Clearing the view in onDestroy silences any later
 * answer.
 */
package verification

import app.help.HelpRepository
import app.holder.HolderWrapper
import app.holder.ResultCallbackWrapper
import app.verify.VerificationContract
import app.verify.VerificationView

class VerificationPresenter(var view: VerificationView?, val client: HolderWrapper) : VerificationContract {

    override fun sendCode(code: String) {
        // Only VerificationCallback.onCancelled switches loading off again; success and error
        // leave it on.
        view?.setLoading(true)
        // The callback keeps this presenter and reads its view on each event, not once.
        val callback = VerificationCallback(this)
        val wrapper = ResultCallbackWrapper(callback)
        // The repository answers through base.ResultCallback2; each event goes on to the wrapper.
        HelpRepository(client.holder.provider).sendHelpMessage(code, 1, object : base.ResultCallback2<Boolean> {
            override fun onSuccess(result: Boolean) = wrapper.onSuccess(result)
            override fun onError(message: String) = wrapper.onError(message)
            override fun onCancel() = wrapper.onCancelled()
        })
    }

    override fun onDestroy() {
        view = null
    }

}
