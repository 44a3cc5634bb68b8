package store

import base.Cache

/**
 * A cache that keeps nothing: every read is a miss.
 */
class EmptyCache : Cache<Any?> {
    override fun get(id: String): Any? = null
    override fun put(id: String, list: Any?) {}
    override fun clear() {}

    companion object {
        @JvmField
        val INSTANCE = EmptyCache()
    }
}
