// Stand-in for a renamed CameraX (capture session) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.camera2;

public class w0_2 {
}
