/*
 * Callback contract with two events: a dismissal and a boolean result.
 */
package listeners

interface CallStateListener {
    fun onDismiss()
    fun onResult(result: Boolean)
}
