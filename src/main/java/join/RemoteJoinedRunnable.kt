package join

import android.view.SurfaceView
import android.view.View
import app.call2.CallTimerTick
import app.call2.VideoCallTalkingFragment
import io.agora.rtc2.video.VideoCanvas

/**
 * Both sides are in the RTC channel (the talking screen's join handshake): the call starts. The
 * other user's video is shown, the loading view and its timeout go, the local preview moves to its
 * corner and the per-second call clock (CallTimerTick: coins, limits) begins. The int is the
 * dispatch tag the fragment passes.
 */
class RemoteJoinedRunnable(private val fragment: VideoCallTalkingFragment, private val uid: Int, private val tag: Int) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        if (activity.isFinishing) return
        val binding = fragment.binding
        val remote = SurfaceView(activity)
        fragment.remoteSurfaceView = remote
        binding?.remotePreview?.removeAllViews()
        binding?.remotePreview?.addView(remote)
        fragment.rtcEngine?.setupRemoteVideo(VideoCanvas(remote, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        fragment.loadingTimer?.cancel()
        binding?.loading?.visibility = View.GONE
        fragment.isCallRunning = true
        fragment.callStartTime = System.currentTimeMillis()
        fragment.mainHandler.post(CallTimerTick(fragment))
    }
}
