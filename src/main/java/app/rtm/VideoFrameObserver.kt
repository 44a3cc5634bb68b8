/*
 * Hooks into the Agora RTC engine's video pipeline so that only frames reaching onRenderVideoFrame
 * are handed to the caller's callback. Every frame hook returns false, and the configuration
 * getters return fixed values: mode 0, format 0, no rotation or mirroring, and observed position
 * 2.
 */
package app.rtm

import io.agora.base.VideoFrame
import io.agora.rtc2.video.IVideoFrameObserver

class VideoFrameObserver(val callback: (VideoFrame) -> Unit) : IVideoFrameObserver {
    override fun onCaptureVideoFrame(videoFrame: VideoFrame): Boolean {
        return false
    }

    override fun onScreenCaptureVideoFrame(videoFrame: VideoFrame): Boolean {
        return false
    }

    override fun onPreEncodeVideoFrame(videoFrame: VideoFrame): Boolean {
        return false
    }

    override fun onPreEncodeScreenVideoFrame(videoFrame: VideoFrame): Boolean {
        return false
    }

    override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame, mediaPlayerId: Int): Boolean {
        return false
    }

    override fun onRenderVideoFrame(channelId: String, uid: Int, videoFrame: VideoFrame): Boolean {
        // The callback gets the frame alone, so channelId and uid are not available to it. It runs
        // before this hook returns.
        callback(videoFrame)
        return false
    }

    override fun getVideoFrameProcessMode(): Int {
        return 0
    }

    override fun getVideoFormatPreference(): Int {
        return 0
    }

    override fun getRotationApplied(): Boolean {
        return false
    }

    override fun getMirrorApplied(): Boolean {
        return false
    }

    override fun getObservedFramePosition(): Int {
        // This fixed position value is what the engine receives, and no other configuration here
        // changes with input.
        return 2
    }
}
