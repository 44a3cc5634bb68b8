package app.core

/**
 * Values kept in memory under a key (a user id); a miss reads as null.
 */
interface Cache<T> {
    operator fun get(id: String?): T?
    fun put(id: String?, value: T?)
    fun clear()
}
