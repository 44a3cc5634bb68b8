// Stand-in for a renamed CameraX (CameraCaptureCallback) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package cameraimpl;

public class CameraCallback {
}
