// Stand-in for a renamed ExoPlayer (video renderer) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package video;

public final class VideoRenderer {
    private VideoRenderer() {
    }

    public static class Listener {
        public Renderer renderer = error -> { };
    }

    public interface Renderer {
        void onError(Exception error);
    }
}
