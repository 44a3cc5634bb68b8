/*
 * Gives Java and Kotlin callers a static way to Glide's request manager for a context, plus one
 * shared instance.
 */
package util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's image loading, through Glide.
 */
class ImageLoader private constructor() {
    companion object {
        @JvmStatic
        val instance = ImageLoader()

        @JvmStatic
        fun with(context: Context): RequestManager = Glide.with(context)
    }
}
