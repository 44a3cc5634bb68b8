/*
 * Keeps one message list per user in a Cache, keyed by the user id that LocalCache reports. Loaded
 * lists are stored as they are. A deletion rewrites the stored list without the removed message.
 * Reads return the stored list, or an empty one when nothing is cached.
 */
package app.message.cache

import app.cache.Cache
import app.base.LocalCache
import app.messaging.MessageCallbacks
import app.messaging.MessageListCallback
import com.belnevel.common.model.Message

class MessageCacheRepository(private val messageCache: Cache<List<Message>?>, private val messageCacheLocal: LocalCache) : MessageCallbacks {

    fun loadMessages(fetchNext: Int?, listener: MessageListCallback) {
        val messages = messageCache.getMessages(messageCacheLocal.getUserId())

        if (messages != null) {
            listener.onMessagesReady(messages, null)
        } else {
            // The listener never gets null on a miss; it gets an empty list instead.
            listener.onMessagesReady(ArrayList(), null)
        }
    }

    override fun onMessagesLoaded(messages: List<Message>) {
        messageCache.putMessages(messageCacheLocal.getUserId(), messages)
    }

    override fun onMessageDeleted(message: Message) {
        val messages = messageCache.getMessages(messageCacheLocal.getUserId())
        val newList = ArrayList<Message>()

        messages?.let {
            for (m in it) {
                // Removal goes by equality, so every element equal to the deleted message is
                // dropped, not just the first one.
                if (m != message) {
                    newList.add(m)
                }
            }
        }

        // This write happens even when the cache held nothing, and then it stores an empty list.
        messageCache.putMessages(messageCacheLocal.getUserId(), newList)
    }
}
