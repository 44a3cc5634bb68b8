/*
 * Declares one loadImage call that takes a target ImageView, URL and URI strings, a ProgressBar
 * and a preview flag, all nullable.
 */
package app.chat.message

import android.widget.ImageView
import android.widget.ProgressBar

interface ImageLoader {

    fun loadImage(image: ImageView?, imgUrl: String?, imgUri: String?,
            imgThumb: ProgressBar?, isPreview: Boolean?)
}
