// Stand-in for a renamed ExoPlayer (Player) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package player;

public interface Player {
    interface Listener {
        default void onVideoSizeChanged(chat.message.VideoSize videoSize) {
        }
    }
}
