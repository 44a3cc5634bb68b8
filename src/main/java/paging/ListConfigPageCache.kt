package paging

import com.belnevel.common.model.ListConfig
import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object ListConfigPageCache : MemoryCache<Pair<ListConfig?, Int?>>()
