/*
 * Glide target that compresses the loaded bitmap to JPEG at quality 50, Base64-encodes it and
 * passes the string to onImageEncoded, or passes null if the load failed.
 */
package app.story4

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import com.belnevel.storie.view.StoryUploadActivity
import java.io.ByteArrayOutputStream
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class StoryImageTarget(val activity: StoryUploadActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val contentResolver = activity.contentResolver
        val baos = ByteArrayOutputStream()
        resource.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        // Base64.DEFAULT inserts line breaks into longer output.
        val b64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        activity.onImageEncoded(b64)
    }

    /**
     * Nothing needs releasing, because the bitmap is encoded as soon as it arrives and no
     * reference to it is kept.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        activity.onImageEncoded(null)
    }

}
