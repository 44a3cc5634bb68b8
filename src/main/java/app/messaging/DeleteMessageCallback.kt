/*
 * Adapts an untyped delete result to a Boolean callback, first telling the message handler when
 * the deletion succeeded.
 */
package app.messaging

import com.belnevel.common.model.Message
import app.common.ResultCallback

class DeleteMessageCallback(
    private val handler: MessageCallbacks,
    private val message: Message,
    private val callback: ResultCallback<Boolean>
) : ResultCallback<Any> {

    override fun onSuccess(tag: Any) {
        val success = tag as Boolean
        // The handler hears of the removal before the caller's callback does. When the result is
        // false, only the callback is told.
        if (success) {
            handler.onMessageDeleted(message)
        }
        callback.onSuccess(success)
    }

    override fun onComplete() = callback.onComplete()

    override fun onError(message: String) = callback.onError(message)

    override fun onProgress(progress: Int) {}
}
