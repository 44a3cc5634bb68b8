// Stand-in for a renamed CameraX (CaptureConfig) internal that app.camera2.MeteringController names; only what it uses.
package impl;

import java.util.ArrayList;
import java.util.List;

public class CaptureConfig {
    public int templateType;
    public final List<Object> options = new ArrayList<>();

    public static class Builder {
        public int templateType;
        public boolean useRepeatingSurface;
        public final List<Object> options = new ArrayList<>();

        public void addImplementationOptions(Object config) {
            options.add(config);
        }

        /**
         * build drops useRepeatingSurface, which CameraX's CaptureConfig keeps.
         */
        public CaptureConfig build() {
            CaptureConfig config = new CaptureConfig();
            config.templateType = templateType;
            config.options.addAll(options);
            return config;
        }
    }
}
