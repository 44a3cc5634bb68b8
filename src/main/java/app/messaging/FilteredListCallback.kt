/*
 * Sits in front of another list callback and passes every event through to it. When filtering is
 * explicitly off, the loaded messages also go to the MessageCallbacks handler, ahead of the
 * delegate.
 */
package app.messaging

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message

class FilteredListCallback(
    private val filterEnabled: Boolean?,
    private val handler: MessageCallbacks,
    private val delegate: MessageListCallback
) : MessageListCallback {

    override fun onMessagesReady(messages: List<Message>, config: ListConfig?) {
        // The comparison with false means a null flag behaves like true and skips the handler.
        // Only an explicit false reaches it.
        if (filterEnabled == false) {
            handler.onMessagesLoaded(messages)
        }
        delegate.onMessagesReady(messages, config)
    }

    override fun onCount(percent: Int) = delegate.onCount(percent)
    override fun onError(message: String) = delegate.onError(message)
    override fun onComplete() = delegate.onComplete()
    override fun onWarning(message: String) = delegate.onWarning(message)
    override fun onCancel() = delegate.onCancel()
}
