// Stand-in for a renamed ExoPlayer (MediaMetadata) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package exoplayer;

public class MediaMetadata {
}
