/*
 * On a true result it clears and then refreshes the cache before passing the result on. False,
 * failure and cancel go straight through, and progress is dropped.
 */
package app.cache3

import core.ResultCallback

class ClearCacheAndNotifyCallback(
    private val cache: LocalCache,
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
            cache.clear()
            cache.refresh()
        }

        callback.onSuccess(success)
    }

    override fun onProgress(progress: Int) {
    }
}
