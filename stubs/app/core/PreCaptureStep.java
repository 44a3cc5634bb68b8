// Stand-in for a renamed CameraX (precapture step) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public class PreCaptureStep {
    public PreCaptureStep(Object capture, Object state) {
    }
}
