package profile.verification.fragment

import a4.t_2
import android.graphics.drawable.Drawable
import q4.f

/**
 * Both overrides are empty, so load success and failure are ignored.
 */
class ThumbnailLoadListener : f<Drawable> {

    override fun a(resource: Drawable) { }

    override fun g(exception: t_2?) { }
}
