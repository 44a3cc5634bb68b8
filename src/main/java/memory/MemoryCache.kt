package memory

import app.core.Cache
import com.belnevel.common.model.Story

/** The stories of the video screens kept in memory for the app run, by user id. */
object MemoryCache : Cache<Story> by KeyedMemory()
