/*
 * Forwards each Boolean result unchanged to the wrapped callback lambda.
 */
package app.videochat

class BooleanCallbackAdapter(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) callback(true) else callback(false)
    }
}
