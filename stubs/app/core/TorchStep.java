// Stand-in for a renamed CameraX (torch step) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public class TorchStep {
    public TorchStep(Object capture, Object state) {
    }
}
