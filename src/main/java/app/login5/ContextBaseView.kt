/*
 * Extends ContextCacheBase, handing the given Android Context to its constructor.
 */
package app.login5

import android.content.Context
import cache.ContextCacheBase

class ContextBaseView(context: Context, variant: Int) : ContextCacheBase(context)
