/*
 * A ContextCacheBase over the given context, with no members of its own.
 */
package helper

import android.content.Context
import cache.ContextCacheBase

class ContextWrapperHelper(context: Context, mode: Int) : ContextCacheBase(context)
