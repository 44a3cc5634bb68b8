/*
 * Keeps one list of Like values and the id it was stored under as shared singleton state. put
 * replaces both fields, get compares the ids, and clear resets them.
 */
package app.cache2

import com.belnevel.common.model.Like
import uf.Cache

object ListCache : Cache<List<Like>> {

    override fun clear() {
        cachedList = null
        cachedId = null
    }

    // Only a non-empty list stored under the same id is returned
    override fun get(id: String?): List<Like>? {
        return if (cachedId == id && cachedList?.isNotEmpty() == true) cachedList as List<Like> else null
    }

    override fun put(id: String?, value: List<Like>?) {
        // A null value is ignored, so the earlier id and list stay cached.
        val list = value as List<*>?
        list?.let { list ->
            cachedId = id
            cachedList = list
        }
    }

    private var cachedList: List<*>? = null
    private var cachedId: String? = null

}
