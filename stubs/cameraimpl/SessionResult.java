// Stand-in for a renamed CameraX (capture session result) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public class SessionResult {
}
