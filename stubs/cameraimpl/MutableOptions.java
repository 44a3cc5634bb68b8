// Stand-in for a renamed CameraX (MutableOptionsBundle) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package cameraimpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableOptions {
    public final Map<BasicOption<?>, Object> options = new LinkedHashMap<>();

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public static MutableOptions from(Object config) {
        return new MutableOptions();
    }

    public void insertOption(BasicOption<?> option, Object value) {
        options.put(option, value);
    }
}
