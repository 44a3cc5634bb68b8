/*
 * Forwards each Boolean to the wrapped callback, calling it with true or false to match the input.
 */
package app.call2

import kotlin.jvm.functions.Function1

class BooleanCallbackAdapter(
    private val callback: Function1<Boolean, Unit>
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1) {
            callback(true)
        } else {
            callback(false)
        }
    }
}
