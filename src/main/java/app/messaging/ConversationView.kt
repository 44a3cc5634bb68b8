/*
 * Declares the view contract that receives a loaded conversation with its nullable message config,
 * list config and block, alongside the completion and error signals from BaseView.
 */
package app.messaging

import com.belnevel.common.model.Block
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message
import com.belnevel.common.model.MessageConfig
import app.common.BaseView

interface ConversationView : BaseView {
    override fun onComplete()

    override fun onError(message: String)

    fun showConversation(
        messages: List<Message>,
        config: MessageConfig?,
        listConfig: ListConfig?,
        block: Block?,
    )
}
