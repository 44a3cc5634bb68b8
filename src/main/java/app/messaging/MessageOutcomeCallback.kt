/*
 * Adapts an untyped result to a nullable Message callback. The success value is cast, a null value
 * passes on as null, and progress updates are dropped.
 */
package app.messaging

import com.belnevel.common.model.Message
import app.common.ResultCallback

class MessageOutcomeCallback(private val callback: ResultCallback<Message?>) : ResultCallback<Any?> {
    override fun onSuccess(tag: Any?) {
        // A non-null value that is not a Message makes this cast throw ClassCastException.
        val message = tag as Message?
        callback.onSuccess(message)
    }

    override fun onComplete() = callback.onComplete()

    override fun onError(message: String) = callback.onError(message)

    override fun onProgress(progress: Int) {}
}
