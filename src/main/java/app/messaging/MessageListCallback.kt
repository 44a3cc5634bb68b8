/*
 * Declares the callback that receives a loaded message list and its optional list config, plus
 * BaseView's completion and error calls.
 */
package app.messaging

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message
import app.common.BaseView

interface MessageListCallback : BaseView {
    fun onMessagesReady(messages: List<Message>, config: ListConfig?)

    override fun onComplete()

    override fun onError(message: String)
}
