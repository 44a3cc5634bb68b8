/*
 * Adapts an untyped result callback to a Boolean one by casting the success value, passing
 * completion and errors straight through and dropping progress.
 */
package app.messaging

import app.common.ResultCallback

class BooleanCallbackWrapper(private val callback: ResultCallback<Boolean>) : ResultCallback<Any> {
    override fun onSuccess(tag: Any) {
        // Any success value that is not a Boolean makes this cast throw ClassCastException.
        val success = tag as Boolean
        callback.onSuccess(success)
    }

    override fun onComplete() = callback.onComplete()

    override fun onError(message: String) = callback.onError(message)

    override fun onProgress(progress: Int) {}
}
