// Stand-in for a renamed CameraX (CameraControl) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package app.core;

public final class CameraOperations {
    private CameraOperations() {
    }

    public static class InactiveException extends Exception {
        public InactiveException(String message) {
            super(message);
        }
    }
}
