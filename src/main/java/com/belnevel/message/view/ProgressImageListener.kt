/*
 * A Glide listener that hides an optional progress bar once an image is ready. It logs failures
 * under the activity's TAG. Both callbacks return false, so Glide still sets the drawable or the
 * error placeholder itself.
 */
package com.belnevel.message.view

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class ProgressImageListener(
    private val activity: MessageChatActivity,
    private val progressBar: ProgressBar?,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean = false.also {
        Log.d(activity.TAG, "Glide onLoadFailed: $e")
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false.also {
        // The bar is hidden only on success; after a failure it stays as it was.
        progressBar?.visibility = View.GONE
    }
}
