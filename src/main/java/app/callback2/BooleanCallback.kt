/*
 * Forwards every Callback event for Boolean results, unchanged, to the wrapped delegate.
 */
package app.callback2

class BooleanCallback(private val delegate: Callback<Boolean>) : Callback<Boolean> {
    override fun onSuccess(data: Boolean) {
        delegate.onSuccess(data)
    }

    override fun onFinish() {
        delegate.onFinish()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
