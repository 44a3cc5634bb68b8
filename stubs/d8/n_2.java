// Stand-in for a renamed ExoPlayer (ListenerSet) internal that the merged dispatchers in app.camera2 name; only what they call.
package d8;

public final class n_2 {
    private n_2() {
    }

    /** An event handed to each listener. */
    public interface a_2 {
        void b(Object listener);
    }
}
