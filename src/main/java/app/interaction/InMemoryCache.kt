/*
 * Keeps one id's list in companion fields shared by every instance, including the four named ones,
 * so a put through any instance replaces what all of them return. The same class also serves
 * unrelated roles: a byte-array cast mapper, a concurrent sorted map factory, a size read from
 * Store, and a service wrapper factory.
 */
package app.interaction

import config.Store
import java.util.concurrent.ConcurrentSkipListMap
import transform.Clearable
import flags.Sized
import flags.SizeSource
import flags.SizeSources
import mapping.Mapper
import base.Cache
import components.CacheFactory
import components.Container
import components.ServiceContainer
import service.Service
import wrapper.ServiceWrapper

class InMemoryCache : Cache<Any?>, Clearable, Sized, Mapper<Any?, Any?>, CacheFactory {

    companion object {
        val LIKE_CACHE = InMemoryCache()
        val VISIT_CACHE = InMemoryCache()
        val BYTES_CACHE = InMemoryCache()
        val MAP_CACHE = InMemoryCache()

        // Shared by every instance: only one user's list is held at a time
        private var cachedUserId: String? = null

        private var cachedList: List<*>? = null
    }

    /**
     * Resets the shared pair, so every instance reads empty afterwards.
     */
    override fun clear() {
        cachedList = null
        cachedUserId = null
    }

    override fun get(id: String): Any? {
        // A hit needs a matching id and a non-empty list; an empty stored list reads as a miss and
        // returns null.
        if (cachedUserId == id && !cachedList.isNullOrEmpty()) {
            return cachedList
        }
        return null
    }

    override fun put(id: String, list: Any?) {
        // A null list is ignored and the previous entry stays; a non-list value throws at the
        // cast.
        if (list != null) {
            cachedUserId = id
            cachedList = list as List<*>
        }
    }

    override fun getSize(): Any {
        val source: SizeSource = SizeSources.source

        val instance = Store.instance.get()

        return instance
            .value()
            .toInt()
    }

    override fun apply(input: Any?): Any? {
        // Casts only; any non-null input that is not a ByteArray throws.
        return input as ByteArray?
    }

    override fun createMap(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    override fun createFactory(container: Container): Any {
        return ServiceWrapper.Impl((container as ServiceContainer).get(Service::class.java))
    }
}
