// Stand-in for a renamed CameraX (capture callback wrapper) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package app.camera2;

public class CameraCallback {
    public final futures.CallbackFuture.CaptureCallback callback;

    public CameraCallback(futures.CallbackFuture.CaptureCallback callback) {
        this.callback = callback;
    }
}
