// Stand-in for a renamed ExoPlayer (ProgressiveMediaSource) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package source;

public interface ProgressiveSource {
    void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
}
