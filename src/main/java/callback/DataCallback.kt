package callback

/**
 * Result of one request: the data or an error message, then onComplete at the end.
 */
interface DataCallback<T> {
    fun onSuccess(data: T)
    fun onError(message: String)
    fun onComplete()
}
