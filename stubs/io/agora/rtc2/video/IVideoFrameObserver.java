// Stand-in for the Agora video SDK (io.agora.rtc2 / io.agora.base; the served full-sdk needs Android native libraries that a JVM cannot load, so it stays out): hooks on raw video frames.
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

public interface IVideoFrameObserver {
    boolean onCaptureVideoFrame(VideoFrame videoFrame);

    boolean onScreenCaptureVideoFrame(VideoFrame videoFrame);

    boolean onPreEncodeVideoFrame(VideoFrame videoFrame);

    boolean onPreEncodeScreenVideoFrame(VideoFrame videoFrame);

    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);

    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);

    int getVideoFrameProcessMode();

    int getVideoFormatPreference();

    boolean getRotationApplied();

    boolean getMirrorApplied();

    int getObservedFramePosition();
}
