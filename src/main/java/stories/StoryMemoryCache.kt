package stories

import com.belnevel.common.model.Story
import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object StoryMemoryCache : MemoryCache<Story>()
