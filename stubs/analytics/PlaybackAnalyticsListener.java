// Stand-in for a renamed ExoPlayer (AnalyticsListener) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package analytics;

public interface PlaybackAnalyticsListener {
    default void onPlayerReleased() {
    }

    default void onSeekStarted() {
    }
}
