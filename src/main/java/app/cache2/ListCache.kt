package app.cache2

import ga.na_2
import ra.m2_2
import ra.n2_2
import ra.o2_2
import uf.Cache

/**
 * Holds at most one list under one id; storing under another id replaces it.
 */
object ListCache : Cache, m2_2 {

    override fun clear() {
        cachedList = null
        cachedId = null
    }

    // Only a non-empty list stored under the same id is returned
    override fun e(id: String): Any? {
        return if (cachedId == id && cachedList?.isNotEmpty() == true) cachedList else null
    }

    override fun g(id: String, value: Any?) {
        // A null value leaves the current entry as it is; a non-list value throws
        // ClassCastException.
        val list = value as List<*>?
        list?.let { list ->
            cachedId = id
            cachedList = list
        }
    }

    override fun h(): Any? {
        val provider: n2_2 = o2_2.b
        return na_2.b.h().T()
    }

    private var cachedList: List<*>? = null
    private var cachedId: String? = null

}
