/*
 * Holds one user's message list in memory. It returns that list only when the requested id matches
 * the stored id and the list is not empty.
 */
package app.message.cache

import app.cache.Cache
import com.belnevel.common.model.Message

class MessageMemoryCache : Cache<List<Message>?> {

    override fun getMessages(id: String): List<Message>? {
        // An empty stored list counts as a miss, the same as a different id.
        if (cachedUserId == id && cachedMessages?.isNotEmpty() == true) {
            return cachedMessages
        }

        return null
    }

    override fun putMessages(id: String, value: List<Message>?) {
        // A null value is ignored, so it cannot remove the entry; only clear() does that.
        if (value != null) {
            cachedUserId = id
            cachedMessages = value
        }
    }

    override fun clear() {
        cachedMessages = null
        cachedUserId = null
    }

    companion object {
        val instance = MessageMemoryCache()
        val localInstance = MessageMemoryCache()

        /**
         * These fields live in the companion, so instance and localInstance share the same entry.
         */
        private var cachedUserId: String? = null
        private var cachedMessages: List<Message>? = null
    }
}
