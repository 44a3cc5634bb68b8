// Stand-in for a renamed CameraX (capture request list holder) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package app.camera2;

import java.util.ArrayList;
import java.util.List;

/** Keeps the capture requests it was last given. */
public class BottomSheetController {
    public final List<Object> items = new ArrayList<>();

    public void updateItems(List<?> requests) {
        items.clear();
        items.addAll(requests);
    }
}
