package app.ads2

import android.content.Context
import cache.ContextCacheBase

/**
 * Only the context reaches the base class; kind is not kept here.
 */
class SessionPrefs(context: Context, kind: Int) : ContextCacheBase(context)
