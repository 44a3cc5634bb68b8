/*
 * Subclass of ContextCacheBase built from a Context, adding no members.
 */
package app.widget

import android.content.Context
import cache.ContextCacheBase

class ContextAwareView(context: Context, index: Int) : ContextCacheBase(context)
