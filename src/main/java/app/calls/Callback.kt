package app.calls

/**
 * Generic repository callback, parameterized by success type T.
 */
interface Callback<T> {
    /**
     * Receives the typed result; TranslateCallback follows each outcome with onFinished.
     */
    fun onSuccess(data: T)
    fun onFinished()
    fun onError(message: String)
}
