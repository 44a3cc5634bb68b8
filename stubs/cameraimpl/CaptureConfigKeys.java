// Stand-in for a renamed CameraX (ImageCaptureConfig keys) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public final class CaptureConfigKeys {
    public static final String BUFFER_FORMAT = "camerax.core.imageCapture.bufferFormat";
    public static final String CAPTURE_PROCESSOR = "camerax.core.imageCapture.captureProcessor";
    public static final String MAX_IMAGES = "camerax.core.imageCapture.maxCaptureStages";
    public static final String FLASH_MODE = "camerax.core.imageCapture.flashMode";

    private CaptureConfigKeys() {
    }
}
