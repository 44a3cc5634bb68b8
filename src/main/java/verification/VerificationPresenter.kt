package verification

import app.help.HelpRepository
import app.holder.HolderWrapper
import app.holder.ResultCallbackWrapper
import app.verify.VerificationContract
import app.verify.VerificationView

class VerificationPresenter(var view: VerificationView?, val client: HolderWrapper) : VerificationContract {

    override fun sendCode(code: String) {
        view?.setLoading(true)
        val callback = VerificationCallback(this)
        // A new HelpRepository is built from the client's provider on every send.
        HelpRepository(client.holder.provider).sendHelpMessage(code, 1, ResultCallbackWrapper(callback))
    }

    /**
     * Clearing view turns any later callback results into no-ops.
     */
    override fun onDestroy() {
        view = null
    }

}
