/*
 * When a Boolean request succeeds with true, it saves the key in the cache and then passes the
 * original value on. Errors, completion and progress are forwarded unchanged.
 */
package app.cache3

import callbacks.SaveKeyListener

class SaveKeyCallback(
    private val cache: LocalCache,
    private val key: String,
    private val callback: Callback<Boolean>
) : Callback<Boolean> {
    override fun onSuccess(value: Boolean) {
        if (value) {
            // The save gets its own SaveKeyListener, so callback receives the request's value, not
            // the result of this save.
            cache.saveKey(key, SaveKeyListener())
        }

        callback.onSuccess(value)
    }

    override fun onError(message: String) {
        callback.onError(message)
    }

    override fun onComplete() {
        callback.onComplete()
    }

    override fun onProgress(progress: Int) {
        callback.onProgress(progress)
    }
}
