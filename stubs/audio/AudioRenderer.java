// Stand-in for a renamed ExoPlayer (audio renderer) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package audio;

public final class AudioRenderer {
    private AudioRenderer() {
    }

    public static class Listener {
        public Renderer renderer = error -> { };
    }

    public interface Renderer {
        void onError(Exception error);
    }
}
