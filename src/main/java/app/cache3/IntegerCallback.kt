/*
 * Forwards cancel, failure and Int success to the wrapped callback; progress updates are swallowed
 * here.
 */
package app.cache3

import core.ResultCallback

class IntegerCallback(private val callback: ResultCallback<Int>) : ResultCallback<Int> {
    override fun onCanceled() {
        callback.onCanceled()
    }

    override fun onFailure(message: String) {
        callback.onFailure(message)
    }

    override fun onSuccess(value: Int) {
        callback.onSuccess(value)
    }

    override fun onProgress(progress: Int) {
    }
}
