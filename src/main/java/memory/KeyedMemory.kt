package memory

import app.core.Cache

/** A [Cache] over a map: the video screens' values kept in memory for the app run, by key. */
class KeyedMemory<T> : Cache<T> {
    private val values = HashMap<String?, T?>()

    override fun get(id: String?): T? = values[id]

    override fun put(id: String?, value: T?) {
        values[id] = value
    }

    override fun clear() = values.clear()
}
