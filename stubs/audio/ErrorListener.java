// Stand-in for a renamed CameraX (pending error) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package audio;

public final class ErrorListener {
    private ErrorListener() {
    }

    public static class CameraPendingPair {
        public final Owner owner = new Owner();
    }

    public static class Owner {
        public Exception error;

        public void fail(Exception e) {
            error = e;
        }
    }
}
