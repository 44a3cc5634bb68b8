/*
 * Passes load, error and success to a Boolean callback; a non-Boolean success value fails the
 * cast, and onFinished is dropped.
 */
package app.profile2

import app.base.ResultCallback2 as ResultCallback

class UnlikeResultCallback(private val delegate: ResultCallback<Boolean>) : ResultCallback<Any> {
    override fun onSuccess(result: Any) {
        delegate.onSuccess(result as Boolean)
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

    override fun onLoad() {
        delegate.onLoad()
    }

    override fun onFinished(result: Int) {
    }
}
