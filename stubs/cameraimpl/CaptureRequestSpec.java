// Stand-in for a renamed CameraX (CaptureConfig) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public class CaptureRequestSpec {
    /** Builds one capture request: its template, options and callbacks. */
    public static class CaptureRequestBuilder {
        public int templateType;
        public boolean isExtendedMetadataEnabled;
        public final java.util.List<Object> options = new java.util.ArrayList<>();
        public final java.util.List<Object> callbacks = new java.util.ArrayList<>();

        public void addOptions(Object holder) {
            options.add(holder);
        }

        public void addCallback(Object callback) {
            callbacks.add(callback);
        }

        public CaptureRequestSpec build() {
            return new CaptureRequestSpec();
        }
    }
}
