/*
 * Declares the view contract that shows a message list together with a separate nullable message.
 */
package app.messaging

import com.belnevel.common.model.Message
import app.common.BaseView

interface MessageListView : BaseView {
    override fun onComplete()

    override fun onError(message: String)

    fun showMessages(messages: List<Message>, message: Message?)
}
