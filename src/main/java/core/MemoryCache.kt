package core

/**
 * A value kept in memory per user id. onClear also clears the cache that another screen keeps
 * under its own type, so that one reset empties both.
 */
open class MemoryCache<T>(private val onClear: () -> Unit = {}) : Cache<T> {
    private val values = HashMap<String?, T>()

    override fun get(id: String?): T? = values[id]

    override fun put(id: String?, value: T?) {
        if (value != null) values[id] = value
    }

    override fun clear() {
        values.clear()
        onClear()
    }
}
