/*
 * Three-event contract: onSuccess with a typed value, onError with a message, and onFinish.
 */
package app.callback2

interface Callback<T> {
    fun onSuccess(data: T)
    fun onFinish()
    fun onError(message: String)
}
