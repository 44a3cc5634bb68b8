/*
 * Wraps a MessageActionView and forwards onMessageAction, onError and onComplete unchanged to it,
 * so the wrapper can stand in for the view.
 */
package app.messaging

import com.belnevel.common.model.Message

class MessageActionViewDelegate(private val delegate: MessageActionView) : MessageActionView {
    override fun onMessageAction(message: Message?, position: Int) =
        delegate.onMessageAction(message, position)

    override fun onError(message: String) = delegate.onError(message)

    override fun onComplete() = delegate.onComplete()
}
