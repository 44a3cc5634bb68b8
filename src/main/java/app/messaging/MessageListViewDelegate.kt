/*
 * Wraps a MessageListView and forwards showMessages, onError and onComplete unchanged to it, so
 * the wrapper can stand in for the view.
 */
package app.messaging

import com.belnevel.common.model.Message

class MessageListViewDelegate(private val delegate: MessageListView) : MessageListView {
    override fun showMessages(messages: List<Message>, message: Message?) =
        delegate.showMessages(messages, message)

    override fun onError(message: String) = delegate.onError(message)

    override fun onComplete() = delegate.onComplete()
}
