package app.cache

/**
 * A value kept per user id: a miss reads as null.
 */
interface Cache<T> {
    fun getMessages(id: String): T?
    fun putMessages(id: String, value: T)
    fun clear()
}
