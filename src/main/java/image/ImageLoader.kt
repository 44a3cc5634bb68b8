package image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The screens' image loading, through Glide; [instance] is the in-memory cache the list providers
 * are built with.
 */
class ImageLoader private constructor() {
    companion object {
        @JvmStatic
        val instance: cache.Cache = cache.Cache.instance

        @JvmStatic
        fun with(context: Context): RequestManager = Glide.with(context)
    }
}
