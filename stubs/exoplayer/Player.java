// Stand-in for a renamed ExoPlayer (Player) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package exoplayer;

public interface Player {
    interface Listener {
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        default void onMetadata(metadata.Metadata metadata) {
        }

        default void onTracksChanged(Object tracks) {
        }
    }
}
