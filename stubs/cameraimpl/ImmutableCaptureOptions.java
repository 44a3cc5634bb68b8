// Stand-in for a renamed CameraX (OptionsBundle) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package cameraimpl;

public final class ImmutableCaptureOptions {
    public final CaptureOptions options;

    private ImmutableCaptureOptions(CaptureOptions options) {
        this.options = options;
    }

    public static ImmutableCaptureOptions from(CaptureOptions options) {
        return new ImmutableCaptureOptions(options);
    }
}
