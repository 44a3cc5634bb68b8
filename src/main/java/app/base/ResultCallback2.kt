package app.base

/**
 * Outcome of one request: the result or an error, codes the server sends, and the end of the
 * request. The repositories and the presenters name the same events differently, so each name
 * defaults to the one it stands for; a callback overrides the names it uses.
 */
interface ResultCallback2<in T> {
    fun onSuccess(result: T)

    fun onError(message: String)

    fun onError2(message: String) = onError(message)

    /** The request has ended, after its result or error. */
    fun onComplete() {}

    /** The same end of the request, under the name the repositories call. */
    fun onFinished() = onComplete()

    fun onFinish() = onComplete()

    /** The end of a request that reports a count. */
    fun onFinished(result: Int) {}

    fun onLoad() {}

    fun onProgress(progress: Int) {}

    fun onCancel() {}

    /** The server's type_code for a request that brought no result. */
    fun onTypeCode(code: Int) = onResultCode(code)

    fun onResultCode(code: Int) = onCode(code)

    fun onCode(code: Int) = onErrorCode(code)

    fun onErrorCode(code: Int) {}
}
