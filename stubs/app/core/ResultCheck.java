// Stand-in for a renamed CameraX (capture result check) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public class ResultCheck {
}
