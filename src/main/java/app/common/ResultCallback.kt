package app.common

/**
 * Outcome of one request: the result, the end of the request, an error text, and progress.
 * Wrappers typed on Any stand wherever a narrower result is expected.
 */
interface ResultCallback<in T> {
    fun onSuccess(result: T)
    fun onComplete()
    fun onError(message: String)
    fun onProgress(progress: Int)
}
