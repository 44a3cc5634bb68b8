// Stand-in for a renamed ExoPlayer (ListenerSet) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package util;

public final class ListenerSet {
    private ListenerSet() {
    }

    /** An event handed to each listener. */
    public interface Event {
        void invoke(Object listener);
    }
}
