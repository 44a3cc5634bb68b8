// Stand-in for a renamed CameraX (capture request list holder) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package app.camera2;

import java.util.ArrayList;
import java.util.List;

/** Keeps the capture requests it was last given. */
public class BottomSheetController {
    public final List<Object> items = new ArrayList<>();
    public final CameraHolder cameraHolder = new CameraHolder();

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

    public void updateItems(List<?> requests) {
        items.clear();
        items.addAll(requests);
    }
}
