// Stand-in for a renamed ExoPlayer (PlaybackInfo) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package exoplayer;

public class PlaybackInfo {
    public final TrackSelectorResult trackSelectorResult = new TrackSelectorResult();

    public static class TrackSelectorResult {
        public Object tracks;
    }
}
