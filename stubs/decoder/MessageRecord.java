// Stand-in for a renamed ExoPlayer (PlayerMessage) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package decoder;

public class MessageRecord {
}
