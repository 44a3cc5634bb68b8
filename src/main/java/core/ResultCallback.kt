package core

/**
 * Outcome of a cache or settings request: the value, a failure message, progress, or
 * cancellation. onError and onCancelled are the same events under the names the presenters use.
 */
interface ResultCallback<in T> {
    fun onSuccess(value: T)

    fun onFailure(message: String)

    fun onProgress(progress: Int)

    fun onCanceled()
}
