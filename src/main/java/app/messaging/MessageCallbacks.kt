/*
 * Receives notice of one deleted message and of a freshly loaded message list.
 */
package app.messaging

import com.belnevel.common.model.Message

interface MessageCallbacks {
    fun onMessageDeleted(message: Message)
    fun onMessagesLoaded(messages: List<Message>)
}
