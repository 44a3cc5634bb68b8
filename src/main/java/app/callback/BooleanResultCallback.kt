/*
 * Adapts an untyped result callback to a Boolean delegate, passing success, cancellation and
 * errors straight through.
 */
package app.callback

import core.ResultCallback2

class BooleanResultCallback(
    val delegate: ResultCallback2<Boolean>
) : ResultCallback2<Any?> {

    override fun onSuccess(result: Any?) {
        // A null or non-Boolean result fails this cast and never reaches the delegate.
        delegate.onSuccess(result as Boolean)
    }

    override fun onCancelled() {
        delegate.onCancelled()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

    override fun onProgress(progress: Int) {
    }
}
