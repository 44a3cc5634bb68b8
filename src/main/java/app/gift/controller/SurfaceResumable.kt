/*
 * Extends Resumable so an implementer can also be given a rendering Surface.
 */
package app.gift.controller

import android.view.Surface

interface SurfaceResumable : Resumable {

    fun setSurface(surface: Surface)
}
