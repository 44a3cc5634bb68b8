package calls

import com.belnevel.common.model.Call
import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object CallsMemoryCache : MemoryCache<List<Call>>()
