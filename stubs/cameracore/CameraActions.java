// Stand-in for a renamed CameraX (CameraControl) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package cameracore;

public final class CameraActions {
    private CameraActions() {
    }

    public static class CanceledException extends Exception {
        public CanceledException(String message) {
            super(message);
        }
    }
}
