// Stand-in for a renamed CameraX (camera state) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package app.core;

public class StateUpdate {
}
