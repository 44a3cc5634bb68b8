/*
 * Adapts an untyped Callback to a Boolean one; a null or non-Boolean result throws instead of
 * reaching the delegate.
 */
package app.video

class BooleanCallbackAdapter(val delegate: Callback<Boolean>) : Callback<Any?> {
    override fun onSuccess(result: Any?) {
        delegate.onSuccess((result as Boolean?)!!)
    }

    override fun onComplete() {
        delegate.onComplete()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
