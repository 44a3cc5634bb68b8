package cache

import android.content.Context

/** The session store as a screen's own settings (the rate-the-app state of home). */
class ActivityCache(context: Context, mode: Int) : ContextCacheBase(context)
