// Stand-in for a renamed CameraX (CaptureConfig) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package cameraimpl;

import java.util.ArrayList;
import java.util.List;

public class CaptureConfig {
    public static final BasicOption<Integer> OPTION_ROTATION = new BasicOption<>("camerax.core.captureConfig.rotation", Integer.class, null);
    public static final BasicOption<Integer> OPTION_JPEG_QUALITY = new BasicOption<>("camerax.core.captureConfig.jpegQuality", Integer.class, null);

    public int templateType;
    public Object tag;
    public Object implementationOptions;
    public final List<Object> surfaces = new ArrayList<>();

    public List<Object> getSurfaces() {
        return surfaces;
    }

    public static class Builder {
        public int templateType;
        public boolean useRepeatingSurface;
        public final List<Object> options = new ArrayList<>();
        public final List<Object> callbacks = new ArrayList<>();

        public void addImplementationOptions(Object options) {
            this.options.add(options);
        }

        public void addCameraCaptureCallback(Object callback) {
            callbacks.add(callback);
        }

        /**
         * In this stub, build carries over only the template type, and the options and callbacks
         * stay on the builder. In CameraX, the built CaptureConfig holds its surfaces, options and
         * callbacks.
         */
        public CaptureConfig build() {
            CaptureConfig config = new CaptureConfig();
            config.templateType = templateType;
            return config;
        }
    }
}
