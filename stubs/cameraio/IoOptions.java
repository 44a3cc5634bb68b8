// Stand-in for a renamed CameraX (IoConfig key) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraio;

public final class IoOptions {
    public static final String IO_EXECUTOR = "camerax.core.io.ioExecutor";

    private IoOptions() {
    }
}
