/*
 * Builds a ContextCacheBase from the given context, which must be non-null or the constructor
 * throws NullPointerException.
 */
package app.auth.session

import android.content.Context
import cache.ContextCacheBase

internal class ContextualView(context: Context?, unused: Int) :
    ContextCacheBase(context!!)
