/*
 * Listener for progress percent, a typed result, completion and error text.
 */
package app.store2

interface Callback<K> {
    fun onProgress(percent: Int)
    fun onSuccess(result: K)
    fun onFinish()
    fun onError(message: String)
}
