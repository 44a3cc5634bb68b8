// Stand-in for a renamed ExoPlayer (VideoSize) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package chat.message;

public class VideoSize {
    public int width;
    public int height;
}
