/*
 * Subclasses ContextCacheBase, passing the given Context straight to its constructor.
 */
package app.message.cache

import android.content.Context
import cache.ContextCacheBase

class ContextualView(context: Context, type: Int) : ContextCacheBase(context)
