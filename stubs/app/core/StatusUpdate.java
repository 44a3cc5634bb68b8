// Stand-in for a renamed CameraX (camera status) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package app.core;

public class StatusUpdate {
}
