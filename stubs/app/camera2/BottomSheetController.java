// Stand-in for a renamed CameraX (capture request list holder) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package app.camera2;

import java.util.ArrayList;
import java.util.List;

/** Keeps the capture requests it was last given. */
public class BottomSheetController {
    public final List<Object> items = new ArrayList<>();
    public final CameraHolder cameraHolder = new CameraHolder();
    public final Callbacks callbacks = new Callbacks();
    public MeteringController meteringController;

    /** The capture callbacks registered with the camera. */
    public static class Callbacks {
        public final java.util.Set<Object> listeners = new java.util.LinkedHashSet<>();
        public final java.util.Map<Object, Object> pending = new java.util.LinkedHashMap<>();
    }

    /** The camera's capture session; the stand-in camera is never active. */
    public static class CameraHolder {
        public boolean active;
        public final Session session = new Session();
    }

    public static class Session {
        public final List<Object> submitted = new ArrayList<>();

        public void submit(List<?> requests) {
            submitted.addAll(requests);
        }
    }

    public int sessionUpdates;

    public void updateSessionConfig() {
        sessionUpdates++;
    }

    /** Told each capture result; true removes the listener. */
    public interface ResultListener {
        boolean onCaptureResult(android.hardware.camera2.TotalCaptureResult result);
    }

    public interface CaptureResultListener extends ResultListener {
    }

    public final List<Object> captureListeners = new ArrayList<>();
    public boolean torch;

    public void addCaptureListener(ResultListener listener) {
        captureListeners.add(listener);
    }

    public void enableTorch(boolean on) {
        torch = on;
    }

    public void updateItems(List<?> requests) {
        items.clear();
        items.addAll(requests);
    }
}
