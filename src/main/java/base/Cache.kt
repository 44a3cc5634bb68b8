package base

/**
 * Values kept in memory under a key (a user id).
 */
interface Cache<T> {
    operator fun get(id: String): T?
    fun put(id: String, list: T)
    fun clear()
}
