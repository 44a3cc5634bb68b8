/*
 * Logs Glide load failures for chat images under the activity's TAG and otherwise stays passive.
 * Both callbacks return false, so Glide goes on to apply its own error handling or the loaded
 * drawable to the target.
 */
package com.belnevel.message.view

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class ImageLoadListener(
    private val activity: MessageChatActivity,
) : RequestListener<Drawable> {
    /**
     * Returning false after logging leaves the failure unhandled, so Glide still shows any error
     * placeholder set on the request.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean = false.also {
        Log.d(activity.TAG, "Glide onLoadFailed: $e")
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false
}
