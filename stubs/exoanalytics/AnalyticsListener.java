// Stand-in for a renamed ExoPlayer (AnalyticsListener) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package exoanalytics;

public interface AnalyticsListener {
    default void onEvent() {
    }
}
