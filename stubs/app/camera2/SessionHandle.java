// Stand-in for a renamed CameraX (capture session handle) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package app.camera2;

public class SessionHandle {
}
