// Stand-in for a renamed CameraX (Camera2CameraImpl as MainRunnable uses it) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package cameraimpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraImpl {
    public final AttachState attachState = new AttachState();

    public void log(String message, Throwable error) {
        android.util.Log.d("Camera", message, error);
    }

    public void updateSessionConfig() {
    }

    public static class AttachState {
        public final Map<String, Object> configs = new LinkedHashMap<>();

        public void updateUseCase(String key, Object sessionConfig) {
            configs.put(key, sessionConfig);
        }

        /** The entry of an attached use case; null when it was detached. */
        public Entry getEntry(String key, Object sessionConfig) {
            return configs.containsKey(key) ? new Entry() : null;
        }
    }

    public static class Entry {
        public boolean active;
    }
}
