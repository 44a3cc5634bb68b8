// Stand-in for a renamed CameraX (PreviewConfig) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public class PreviewConfig {
    public final CaptureOptions options;

    public PreviewConfig(CaptureOptions options) {
        this.options = options;
    }
}
