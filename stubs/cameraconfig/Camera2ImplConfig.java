// Stand-in for a renamed CameraX (Camera2ImplConfig) internal that app.camera2.MeteringController names; only what it uses.
package cameraconfig;

import android.hardware.camera2.CaptureRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class Camera2ImplConfig {
    /**
     * Keyed by request key; CameraX keys options by ids built from key names.
     */
    public final Map<CaptureRequest.Key<?>, Object> options;

    private Camera2ImplConfig(Map<CaptureRequest.Key<?>, Object> options) {
        this.options = options;
    }

    public static class Builder {
        private final Map<CaptureRequest.Key<?>, Object> options = new LinkedHashMap<>();

        public <T> Builder setCaptureRequestOption(CaptureRequest.Key<T> key, T value) {
            options.put(key, value);
            return this;
        }

        public Camera2ImplConfig build() {
            return new Camera2ImplConfig(new LinkedHashMap<>(options));
        }
    }
}
