package notifications

import android.content.Context
import cache.ContextCacheBase

class ContextComponent(context: Context, mode: Int) : ContextCacheBase(context)
