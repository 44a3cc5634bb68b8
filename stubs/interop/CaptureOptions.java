// Stand-in for a renamed CameraX (Camera2ImplConfig) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package interop;

public class CaptureOptions {
    public static final String CONTROL_TAG_OPTION = "camera2.cameraControl.tag";

    public static class Builder {
        public final Bundle bundle = new Bundle();

        public CaptureOptions build() {
            return new CaptureOptions();
        }
    }

    public static class Bundle {
        public final java.util.Map<Object, Object> options = new java.util.LinkedHashMap<>();

        public void insertOption(Object key, Object value) {
            options.put(key, value);
        }
    }
}
