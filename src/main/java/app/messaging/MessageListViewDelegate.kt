package app.messaging

import com.belnevel.common.model.Message

/**
 * Forwards every call unchanged to the wrapped view, null arguments included.
 */
class MessageListViewDelegate(private val delegate: MessageListView) : MessageListView {
    override fun showMessages(messages: List<Message>?, message: Message?) =
        delegate.showMessages(messages, message)

    override fun showError(message: String) = delegate.showError(message)

    override fun hideProgress() = delegate.hideProgress()
}
