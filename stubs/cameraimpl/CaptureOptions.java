// Stand-in for a renamed CameraX (MutableOptionsBundle) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

import java.util.LinkedHashMap;
import java.util.Map;

/** Options by key; retrieve throws IllegalArgumentException for an option that is not set. */
public class CaptureOptions {
    private final Map<Object, Object> options = new LinkedHashMap<>();

    public static CaptureOptions obtain() {
        return new CaptureOptions();
    }

    public Object retrieve(Object key) {
        if (!options.containsKey(key)) throw new IllegalArgumentException("Option does not exist: " + key);
        return options.get(key);
    }

    public void put(Object key, Object value) {
        options.put(key, value);
    }

    public boolean contains(Object key) {
        return options.containsKey(key);
    }
}
