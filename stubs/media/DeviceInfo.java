// Stand-in for a renamed ExoPlayer (device info) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package media;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceInfo {
    public final Map<Object, Object> values = new LinkedHashMap<>();

    public void update(Object key, Object value) {
        values.put(key, value);
    }

    public static class Pending {
        public Object key;
        public Object value;
    }
}
