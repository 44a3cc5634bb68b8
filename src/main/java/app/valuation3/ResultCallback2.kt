/*
 * Three-outcome callback, contravariant in T, so a callback for a supertype can stand in.
 */
package app.valuation3

interface ResultCallback2<in T> {
    fun onError(message: String)
    fun onCancelled()
    fun onSuccess(result: T)
}
