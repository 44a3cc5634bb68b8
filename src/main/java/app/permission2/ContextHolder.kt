/*
 * A context cache over the given Context that adds no members.
 */
package app.permission2

import android.content.Context
import cache.ContextCacheBase

class ContextHolder(context: Context) : ContextCacheBase(context)
