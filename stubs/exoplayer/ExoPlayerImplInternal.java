// Stand-in for a renamed ExoPlayer (ExoPlayerImplInternal) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package exoplayer;

public final class ExoPlayerImplInternal {
    private ExoPlayerImplInternal() {
    }

    public interface PlaybackInfoUpdateListener {
    }
}
