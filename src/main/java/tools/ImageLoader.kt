package tools

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Loads images into views with Glide.
 */
object ImageLoader {
    /** Lists kept in memory per user id for this run. */
    @JvmField
    val CACHE: base.Cache<Any?> = object : base.Cache<Any?> {
        private val values = HashMap<String, Any?>()
        override fun get(id: String): Any? = values[id]
        override fun put(id: String, list: Any?) {
            values[id] = list
        }
        override fun clear() = values.clear()
    }

    @JvmStatic
    fun glide(context: Context): RequestManager = Glide.with(context)
}
