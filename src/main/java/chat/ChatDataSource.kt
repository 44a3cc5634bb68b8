package chat

import com.belnevel.common.model.Message
import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object ChatDataSource : MemoryCache<List<Message>>()
