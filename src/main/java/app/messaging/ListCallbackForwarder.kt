/*
 * Forwards only the loaded messages and their list config to the wrapped callback. Count, error,
 * completion, warning and cancel events stop here and go no further.
 */
package app.messaging

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message

class ListCallbackForwarder(private val delegate: MessageListCallback) : MessageListCallback {
    override fun onMessagesReady(messages: List<Message>, config: ListConfig?) =
        delegate.onMessagesReady(messages, config)

    override fun onCount(percent: Int) {}
    override fun onError(message: String) {}
    override fun onComplete() {}
    override fun onWarning(message: String) {}
    override fun onCancel() {}
}
