/*
 * Writes the captured count to the cache only when the request succeeds with true, then forwards
 * the result. Failure and cancel pass through, and progress is dropped.
 */
package app.cache3

import core.ResultCallback

class SetCountCallback(
    private val cache: LocalCache,
    private val count: Int,
    private val callback: ResultCallback<Boolean>
) : ResultCallback<Boolean> {
    override fun onCanceled() {
        callback.onCanceled()
    }

    override fun onFailure(message: String) {
        callback.onFailure(message)
    }

    override fun onSuccess(success: Boolean) {
        if (success) {
            cache.setCount(count)
        }

        callback.onSuccess(success)
    }

    override fun onProgress(progress: Int) {
    }
}
