// Stand-in for a renamed CameraX (MutableOptionsBundle) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package configs;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableOptionsStore implements MutableOptions {
    public final Map<OptionsConfig.Option, Object> options = new LinkedHashMap<>();

    public static MutableOptionsStore create() {
        return new MutableOptionsStore();
    }
}
