// Stand-in for a renamed ExoPlayer (message handler) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package video;

public final class VideoListener {
    private VideoListener() {
    }

    public static class MessageActionHandler {
        public Listener listener;
    }

    public interface Listener {
        void handle(Object record);
    }
}
