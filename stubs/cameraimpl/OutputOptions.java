// Stand-in for a renamed CameraX (ImageOutputConfig keys) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public final class OutputOptions {
    public static final String TARGET_ASPECT_RATIO = "camerax.core.imageOutput.targetAspectRatio";
    public static final String TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";

    private OutputOptions() {
    }
}
