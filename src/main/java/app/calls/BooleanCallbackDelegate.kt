/*
 * Wraps a Callback<Boolean> and passes each success, finish and error call straight through to it
 * unchanged.
 */
package app.calls

class BooleanCallbackDelegate(private val delegate: Callback<Boolean>) : Callback<Boolean> {

    override fun onSuccess(data: Boolean) {
        delegate.onSuccess(data)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
