/*
 * Implements FilterListener for a call fragment. All three callbacks are empty, so none of them
 * has any effect.
 */
package app.videochat

import app.callbacks.FilterListener
import app.display.ScaleMode

class PlayerListener(private val owner: TeldaTorCallFragment) : FilterListener {

    override fun onPreferenceSelected(videoWidth: Int, videoHeight: Int, scaleType: ScaleMode) {

    }

    override fun onFinished() {

    }

    override fun onLoading() {

    }
}
