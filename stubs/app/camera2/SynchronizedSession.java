// Stand-in for a renamed CameraX (SynchronizedCaptureSession) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package app.camera2;

public class SynchronizedSession {
    public SessionRepository repository = new SessionRepository();
    public StateCallback stateCallback = handle -> { };
    public SessionHandle closedWith;

    public void finishClose(SessionHandle handle) {
        closedWith = handle;
    }

    public interface StateCallback {
        void onClosed(SessionHandle handle);
    }
}
