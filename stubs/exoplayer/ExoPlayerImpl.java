// Stand-in for a renamed ExoPlayer (ExoPlayerImpl) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package exoplayer;

public class ExoPlayerImpl {
    public MediaMetadata mediaMetadata = new MediaMetadata();

    public static class ComponentListener {
        public ExoPlayerImpl this$0 = new ExoPlayerImpl();
    }
}
