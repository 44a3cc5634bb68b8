/*
 * Holds four untyped slots whose contents depend on which constructor ran, and each method reads
 * them back by casting to the types it expects. The LocalCache constructor prepares message
 * sources for createCacheRepository and getRemoteDataSource. The Int constructor fills the slots
 * with lock objects or collections. getPrimary and getSecondary each create one bs lazily under a
 * lock and keep it.
 */
package di

import android.content.Context
import android.util.SparseArray
import app.message.cache.MessageCacheRepository
import app.messaging.MessageCallbacks
import app.session.MessageRepository as MessageRemoteDataSource
import app.message.cache.MessageMemoryCache
import app.cache.Cache
import com.belnevel.common.model.Message
import app.base.LocalCache
import p8.d4_2
import p8.r_2
import ads.core.bs
import ads.core.cx0
import ads.core.dl_2
import ads.core.ga1
import ads.core.hj_2
import ads.core.mu1
import ads.core.nc1
import ads.core.p80
import ads.core.qa1
import ads.core.u01
import ads.core.wd1
import ads.core.x10
import ads.core.z70

class ComponentHolder : nc1 {
    /**
     * Set by every constructor; getPrimary locks on it, so it must be non-null before that call.
     */
    val first: Any?
    var second: Any? = null
    /**
     * Holds the simple class name, the bs from getPrimary, a SparseArray or build's String,
     * depending on the constructor.
     */
    var third: Any? = null
    /**
     * Filled lazily by getRemoteDataSource or getSecondary when still null.
     */
    var fourth: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Pairs an in-memory message cache with the given LocalCache; fourth stays null until first
     * needed.
     */
    constructor(localCache: LocalCache) {
        first = MessageMemoryCache()
        this.second = localCache
        third = ComponentHolder::class.java.simpleName
    }

    /**
     * Mode 1 puts two plain lock objects in first and second and leaves third and fourth null, so
     * both lazy getters build on first call; any other mode fills all four with empty collections.
     */
    constructor(mode: Int) {
        if (mode != 1) {
            first = androidx.collection.ArrayMap<Any, Any>()
            third = SparseArray<Any>()
            fourth = androidx.collection.ArraySet<Any>()
            this.second = androidx.collection.ArrayMap<Any, Any>()
        } else {
            first = Any()
            second = Any()
        }
    }

    /**
     * The other three slots start null.
     */
    constructor(first: z70) {
        this.first = first
    }

    /**
     * A new repository is built on every call, from the slots set by the LocalCache constructor.
     */
    fun createCacheRepository(): MessageCallbacks {
        @Suppress("UNCHECKED_CAST")
        return MessageCacheRepository(first as Cache<List<Message>?>, second as LocalCache)
    }

    fun getRemoteDataSource(): MessageCallbacks {
        if (fourth == null) {
            fourth = MessageRemoteDataSource(second as LocalCache)
        }

        return fourth as MessageRemoteDataSource
    }

    fun getPrimary(context: Context, x: x10, wd: wd1): bs {
        // The null check sits inside the lock, so concurrent callers create at most one bs and all
        // get the same one.
        synchronized(first!!) {
            if (third == null) {
                // Ensures bs is initialized before the instance is created
                bs.b
                // Prefers the application context, falling back to the given one when that is
                // null.
                third = bs(
                    context.applicationContext ?: context, x, r_2.d.c.a(hj_2.a) as String, wd
                )
            }

            return third as bs
        }
    }

    fun getSecondary(context: Context, x: x10, wd: wd1): bs {
        // Same lazy pattern as getPrimary, locked on second and stored in fourth.
        synchronized(second!!) {
            if (fourth == null) {
                fourth = bs(
                        context.applicationContext ?: context, x, dl_2.a.f() as String, wd
                )
            }

            return fourth as bs
        }
    }

    fun build(): p80 {
        mu1.K(second as Context?, Context::class.java)
        mu1.K(third as kotlin.String?, kotlin.String::class.java)
        mu1.K(fourth as d4_2?, d4_2::class.java)
        return p80(first as z70?, second as Context?, third as kotlin.String?, fourth as d4_2?)
    }

    /**
     * Casts first to u01 and passes the other slots, cast to qa1, ga1 and cx0, to its b.b.
     */
    override fun h() {
        (first as u01).b.b(second as qa1?, third as ga1?, fourth as cx0?)
    }
}
