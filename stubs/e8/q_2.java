// Stand-in for a renamed ExoPlayer (event dispatcher) internal that the merged dispatchers in app.camera2 name; only what they use.
package e8;

public final class q_2 {
    private q_2() {
    }

    public static class a_2 {
        public Listener b;
    }

    public interface Listener {
        void R(String name);
    }
}
