package messagefactory

import app.base.LocalCache
import app.message.cache.MessageCacheRepository
import app.message.cache.MessageMemoryCache
import app.session.MessageRepository

/**
 * Builds the message data sources over one local store: the in-memory inbox cache and the remote
 * API repository. The chat reads the remote as messageDataSource() and the session as
 * userDataSource().
 */
class MessageDataSourceFactory(val localStore: LocalCache) {
    val memCache = MessageCacheRepository(MessageMemoryCache.instance, localStore)
    val remote = MessageRepository(localStore)

    fun messageDataSource(): MessageRepository = remote

    fun userDataSource(): MessageDataSourceFactory = this
}
