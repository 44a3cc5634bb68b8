/*
 * Passes every event, whether success, error, completion or progress, unchanged to the wrapped
 * Boolean callback and adds nothing of its own.
 */
package app.cache3

class BooleanCallback(private val callback: Callback<Boolean>) : Callback<Boolean> {

    override fun onSuccess(value: Boolean) {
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
