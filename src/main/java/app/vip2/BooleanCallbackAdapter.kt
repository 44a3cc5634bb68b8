/*
 * Wraps a Boolean callback as a function object that forwards each call unchanged.
 */
package app.vip2

class BooleanCallbackAdapter(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        callback(boolean)
    }
}
