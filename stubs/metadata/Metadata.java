// Stand-in for a renamed ExoPlayer (Metadata) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package metadata;

public class Metadata {
}
