// Stand-in for a renamed CameraX (focus capture callback) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package app.camera2;

public class FocusCallbackAdapter {
    public final futures.FutureAdapter.Completer<?> completer;

    public FocusCallbackAdapter(futures.FutureAdapter.Completer<?> completer) {
        this.completer = completer;
    }
}
