/*
 * Only logs the reported video width, height and scale mode; the loading and finished
 * notifications are left empty.
 */
package app.call2

import app.callbacks.FilterListener
import app.display.ScaleMode

class VideoSizeListener(private val fragment: VideoCallTalkingFragment) :
    FilterListener {
    override fun onLoading() {
    }

    override fun onPreferenceSelected(width: Int, height: Int, scaleMode: ScaleMode) {
        ThreadUtil.logDebug(
            fragment.simpleName,
            "call onVideoSizeChanged(), videoWidth = $width, videoHeight = $height, scaleType = $scaleMode",
        )
    }

    override fun onFinished() {
    }
}
