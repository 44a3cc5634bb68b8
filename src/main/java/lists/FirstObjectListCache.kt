package lists

import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object FirstObjectListCache : MemoryCache<List<Any>>()
