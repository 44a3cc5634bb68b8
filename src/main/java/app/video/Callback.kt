/*
 * Generic result callback: a typed success, completion, or an error message.
 */
package app.video

interface Callback<T> {
    fun onSuccess(result: T)
    fun onComplete()
    fun onError(message: String)
}
