// Stand-in for a renamed CameraX (ImageInputConfig key) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public final class InputFormat {
    public static final String INPUT_FORMAT = "camerax.core.imageInput.inputFormat";

    private InputFormat() {
    }
}
