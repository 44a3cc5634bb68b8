// Stand-in for a renamed CameraX (capture steps) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public final class CaptureSteps {
    public static final Object DISCARD = new Object();

    private CaptureSteps() {
    }
}
