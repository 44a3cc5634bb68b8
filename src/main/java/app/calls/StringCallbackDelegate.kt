/*
 * Wraps a Callback<String> and passes each success, finish and error event straight to it
 * unchanged.
 */
package app.calls

class StringCallbackDelegate(private val delegate: Callback<String>) : Callback<String> {

    override fun onSuccess(data: String) {
        delegate.onSuccess(data)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
