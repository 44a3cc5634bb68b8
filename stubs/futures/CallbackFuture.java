// Stand-in for a renamed CameraX (capture callback) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package futures;

public final class CallbackFuture {
    private CallbackFuture() {
    }

    public interface CaptureCallback {
        void onError(Exception error);
    }
}
