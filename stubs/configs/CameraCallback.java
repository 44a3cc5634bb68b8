// Stand-in for a renamed CameraX (TagBundle) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package configs;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraCallback {
    public final Map<String, Integer> tags = new LinkedHashMap<>();

    public Integer getTag(String key) {
        return tags.get(key);
    }
}
