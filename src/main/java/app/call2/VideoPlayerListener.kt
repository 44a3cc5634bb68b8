/*
 * Logs each playback result from the gift player. When state is false, it detaches the player view
 * from giftView on the UI thread, but only while the activity exists and is not finishing.
 */
package app.call2

import app.callbacks.ResultListener

class VideoPlayerListener(private val fragment: VideoCallTalkingFragment) : ResultListener {
    override fun onResult(state: Boolean, playType: String?, what: Int, extra: Int, errorInfo: String) {
        ThreadUtil.logDebug(
            fragment.simpleName,
            "call monitor(), state: $state, playType = $playType, what = $what, extra = $extra, errorInfo = $errorInfo",
        )
        if (!state) {
            fragment.activity?.let { activity ->
                if (!activity.isFinishing) fragment.activity?.runOnUiThread { fragment.binding?.giftView?.detachPlayerView() }
            }
        }
    }
}
