package tools

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Loads images into views with Glide.
 */
object ImageLoader {
    @JvmStatic
    fun glide(context: Context): RequestManager = Glide.with(context)
}
