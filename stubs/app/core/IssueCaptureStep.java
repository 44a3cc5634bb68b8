// Stand-in for a renamed CameraX (issue capture step) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public class IssueCaptureStep {
    public IssueCaptureStep(Object capture, Object request) {
    }
}
