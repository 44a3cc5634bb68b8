package callbacks

/** The answer of one request of the random video repository: its result, the server's message, then the end. */
interface ResultCallback2<T> {
    fun onSuccess(result: T)
    fun onMessage(message: String)
    fun onComplete()
}
