/*
 * Glide request listener for the start screen's thumbnail. Both callbacks return false, so Glide
 * goes on with its own handling of a loaded image or a failed load.
 */
package profile.verification.fragment

import com.bumptech.glide.load.engine.GlideException
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ThumbnailLoadListener : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false

    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
}
