package core

/**
 * Outcome of an asynchronous call: a success value or an error message; cancellation, progress,
 * completion and the reply's type code are optional events.
 */
interface ResultCallback2<in T> {
    fun onSuccess(result: T)

    fun onError(message: String)

    fun onCancelled() {}

    fun onProgress(progress: Int) {}

    fun onComplete() {}

    /** The reply's type_code, for callers that branch on it. */
    fun onTypeCode(code: Int) {}
}
