// Stand-in for a renamed CameraX (LiveDataObservable) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package cameraimpl;

public final class LiveState {
    private LiveState() {
    }

    public static class CameraPendingQueue implements Runnable {
        @Override
        public void run() {
        }
    }
}
