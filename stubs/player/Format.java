// Stand-in for a renamed ExoPlayer (Format) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package player;

public class Format {
}
