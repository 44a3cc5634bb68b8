/*
 * Forwards each Boolean it receives, unchanged, to the wrapped lambda.
 */
package app.dialog

class BooleanCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(isPermissionAskingEnable: Boolean) {
        callback.invoke(isPermissionAskingEnable)
    }
}
