// Stand-in for a renamed CameraX (CameraCharacteristicsCompat) internal that app.camera2.TorchController names; only what it uses.
package compat;

import android.hardware.camera2.CameraCharacteristics;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraCharacteristicsCompat {
    public final Map<CameraCharacteristics.Key<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return (T) values.get(key);
    }
}
