// Stand-in for a renamed ExoPlayer (ListenerSet) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package listeners;

public final class ListenerSet {
    private ListenerSet() {
    }

    public interface Event {
        void invoke(Object listener);
    }
}
