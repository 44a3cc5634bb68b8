/*
 * Adapts an untyped callback to a Boolean one: success results are cast to Boolean, and cancel and
 * error pass through unchanged.
 */
package app.valuation3

class BooleanCallback(
    private val delegate: ResultCallback2<Boolean>
) : ResultCallback2<Any?> {
    override fun onSuccess(result: Any?) {
        delegate.onSuccess(result as Boolean)
    }

    override fun onCancelled() {
        delegate.onCancelled()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
