/*
 * Clears and then refreshes the cache on any success, true or false, before forwarding the value.
 * Failure and cancel pass through, and progress is dropped.
 */
package app.cache3

import core.ResultCallback

class ClearCacheCallback(
    private val cache: LocalCache,
    private val callback: ResultCallback<Boolean>
) : ResultCallback<Boolean> {
    override fun onSuccess(value: Boolean) {
        cache.clear()
        cache.refresh()
        callback.onSuccess(value)
    }

    override fun onFailure(message: String) {
        callback.onFailure(message)
    }

    override fun onCanceled() {
        callback.onCanceled()
    }

    override fun onProgress(progress: Int) {
    }
}
