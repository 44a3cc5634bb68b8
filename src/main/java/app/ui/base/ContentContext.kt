package app.ui.base

import android.content.Context
import cache.ContextCacheBase

/** The session store as the video screens' content sources read it. */
class ContentContext(context: Context, kind: Int) : ContextCacheBase(context)
