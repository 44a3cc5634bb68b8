package app.callback

/**
 * Outcome of a request: a result or an error, progress on the way, then completion.
 */
interface ResultCallback2<T> {
    fun onSuccess(result: T)
    fun onError(message: String)
    fun onProgress(progress: Int)
    fun onComplete()
}
