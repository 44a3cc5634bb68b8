/*
 * Relays all four callbacks to a Boolean callback, including onFinished with its code; a success
 * value that is not a Boolean makes the cast throw.
 */
package app.profile2

import app.base.ResultCallback2 as ResultCallback

class ReportResultCallback(private val delegate: ResultCallback<Boolean>) : ResultCallback<Any> {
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
        delegate.onFinished(result)
    }
}
