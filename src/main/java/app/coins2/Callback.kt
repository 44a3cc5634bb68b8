/*
 * Defines a typed listener that reports success data, an error message and completion.
 */
package app.coins2

interface Callback<T> {
    fun onSuccess(data: T)

    fun onError(message: String)

    fun onComplete()
}
