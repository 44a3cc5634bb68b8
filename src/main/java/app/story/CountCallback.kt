/*
 * Relays cancel, failure and Int success to the callback stored in init. Progress is ignored, so
 * the caller gets only the outcome.
 */
package app.story

import core.ResultCallback

class CountCallback(callback: ResultCallback<Int>) : ResultCallback<Int> {
    private val callback: ResultCallback<Int>

    init {
        this.callback = callback
    }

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
