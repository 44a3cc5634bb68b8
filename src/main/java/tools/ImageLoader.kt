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
    val CACHE: cache.Cache = cache.Cache.memory()

    @JvmStatic
    fun glide(context: Context): RequestManager = Glide.with(context)
}
