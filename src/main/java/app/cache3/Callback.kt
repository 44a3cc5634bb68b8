package app.cache3

interface Callback<T> {
    /**
     * Call when there was an error fulfilling the request.
     *
     * @param message description of the problem.
     */
    fun onError(message: String)

    /**
     * Call when the request was successful.
     */
    fun onSuccess(value: T)

    /**
     * Call with progress information
     */
    fun onProgress(progress: Int)

    /**
     * End signal separate from success or error; it carries no value.
     */
    fun onComplete()
}
