// Stand-in for a renamed CameraX (Observable) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package cameraimpl;

public final class Observable {
    private Observable() {
    }

    public interface Observer {
        void onNewData(Object value);
    }
}
