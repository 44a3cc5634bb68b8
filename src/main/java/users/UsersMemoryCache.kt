package users

import com.belnevel.common.model.User
import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object UsersMemoryCache : MemoryCache<List<User>>()
