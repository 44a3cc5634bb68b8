/*
 * Forwards Boolean success, failure and cancel to the wrapped callback unchanged; progress reports
 * stop here.
 */
package app.story

import core.ResultCallback

class BooleanCallbackWrapper(private val callback: ResultCallback<Boolean>) :
    ResultCallback<Boolean> {
    override fun onSuccess(value: Boolean) {
        callback.onSuccess(value)
    }

    override fun onFailure(message: String) {
        callback.onFailure(message)
    }

    override fun onProgress(progress: Int) {
    }

    override fun onCanceled() {
        callback.onCanceled()
    }
}
