/*
 * Wraps another ConversationView and forwards each of its three calls unchanged to it. A caller
 * can therefore hold this wrapper wherever the wrapped view is expected, and every result still
 * reaches that inner view.
 */
package app.messaging

import com.belnevel.common.model.Block
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message
import com.belnevel.common.model.MessageConfig

class ConversationViewDelegate(private val delegate: ConversationView) : ConversationView {
    override fun showConversation(
        messages: List<Message>,
        config: MessageConfig?,
        listConfig: ListConfig?,
        block: Block?,
    ) = delegate.showConversation(messages, config, listConfig, block)

    override fun onError(message: String) = delegate.onError(message)

    override fun onComplete() = delegate.onComplete()
}
