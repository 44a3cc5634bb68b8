// Stand-in for a renamed CameraX (Camera2ImplConfig) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package camera2impl;

public class Camera2Options {
    public static final cameraimpl.BasicOption<Integer> TEMPLATE_TYPE =
            new cameraimpl.BasicOption<>("camera2.captureRequest.templateType", Integer.class, null);
    public final Object options;

    public Camera2Options(Object options) {
        this.options = options;
    }
}
