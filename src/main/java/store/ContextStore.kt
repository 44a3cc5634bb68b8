package store

import android.content.Context

import cache.ContextCacheBase

// Both values of permission build the same base cache.
class ContextStore(context: Context, permission: Int) : ContextCacheBase(context)
