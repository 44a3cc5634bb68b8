package lists

import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object SecondObjectListCache : MemoryCache<List<Any>>()
