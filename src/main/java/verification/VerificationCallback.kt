/*
 * Relays a verification outcome to the presenter's view: cancel clears loading, errors show a
 * message, success shows confirmation, and progress is ignored.
 */
package verification

import core.ResultCallback2

class VerificationCallback(val view: VerificationPresenter) : ResultCallback2<Boolean> {
    override fun onCancelled() {
        view.view?.setLoading(false)
    }

    override fun onError(message: String) {
        view.view?.showMessage(message)
    }

    override fun onProgress(progress: Int) {}
    override fun onSuccess(data: Boolean) {
        view.view?.showVerificationSuccess()
    }
}
