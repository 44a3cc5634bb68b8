// Stand-in for a renamed CameraX (Camera2ImplConfig) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package camera2impl;

public class CaptureOptionsHolder {
    public final Object options;

    public CaptureOptionsHolder(Object options) {
        this.options = options;
    }
}
