package app.helper

import android.content.Context
import cache.ContextCacheBase

/**
 * The session stored on the device, read through a context. The Int argument is ignored.
 */
class ContextWrapperHelper(context: Context, kind: Int) : ContextCacheBase(context)
