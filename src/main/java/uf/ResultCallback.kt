package uf

/**
 * Outcome of a request: a result or an error message; onLoad when it starts, onFinished with a
 * status code, onCancel when it is over.
 */
interface ResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(message: String)

    fun onCancel() {}

    fun onLoad() {}

    fun onFinished(result: Int) {}
}
