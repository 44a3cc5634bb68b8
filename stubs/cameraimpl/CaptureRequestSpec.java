// Stand-in for a renamed CameraX (CaptureConfig) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public class CaptureRequestSpec {
}
