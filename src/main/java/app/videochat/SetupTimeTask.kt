package app.videochat

import android.view.SurfaceView
import android.view.View
import io.agora.rtc2.video.VideoCanvas

/**
 * On the UI thread once both sides are in the channel: the partner's video is shown, the
 * "connecting" overlay goes with its match timeout, and the call's clock (MatchTimerTask: coins,
 * limits) starts.
 */
class SetupTimeTask(private val owner: TeldaTorCallFragment, private val uid: Int) : Runnable {
    override fun run() {
        val context = owner.context ?: return
        val surface = SurfaceView(context)
        owner.remoteSurfaceView = surface
        owner.binding?.teldaTorCallRemotePreview?.addView(surface)
        owner.rtcEngine?.setupRemoteVideo(VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        owner.blurTimer?.cancel()
        owner.binding?.teldaTorCallLoading?.visibility = View.GONE
        owner.isCallStarted = true
        owner.startTimeMillis = System.currentTimeMillis()
        owner.mainHandler.post(MatchTimerTask(owner))
    }
}
