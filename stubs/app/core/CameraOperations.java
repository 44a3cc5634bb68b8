// Stand-in for a renamed CameraX (CameraControl) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package app.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** The camera's control: the stand-in camera has no torch, so the request just completes. */
public class CameraOperations {
    public boolean torch;

    public ListenableFuture<Void> enableTorch(boolean on) {
        torch = on;
        return Futures.immediateFuture(null);
    }

    public static class InactiveException extends Exception {
        public InactiveException(String message) {
            super(message);
        }
    }

    public static class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
