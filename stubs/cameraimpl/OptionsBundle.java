// Stand-in for a renamed CameraX (OptionsBundle) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package cameraimpl;

public class OptionsBundle {
    public static final OptionsBundle EMPTY_BUNDLE = new OptionsBundle(new MutableOptions());
    public final MutableOptions options;

    private OptionsBundle(MutableOptions options) {
        this.options = options;
    }

    public static OptionsBundle from(MutableOptions options) {
        return new OptionsBundle(options);
    }
}
