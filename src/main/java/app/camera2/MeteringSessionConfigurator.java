/*
 * Extends the base unpack: it first runs the base unpack, then turns the use case's capture mode,
 * when one is set, into extra implementation options through the capture-mode helper. INSTANCE2
 * holds one shared helper.
 */
package app.camera2;

/** A {@link Camera2SessionConfigurator} which also applies the configured capture mode, if any. */
public final class MeteringSessionConfigurator extends Camera2SessionConfigurator {
    public static final MeteringSessionConfigurator INSTANCE2 =
            new MeteringSessionConfigurator(new workaround.CaptureModeHelper());

    public final workaround.CaptureModeHelper captureModeHelper;

    public MeteringSessionConfigurator(workaround.CaptureModeHelper captureModeHelper) {
        this.captureModeHelper = captureModeHelper;
    }

    @Override
    public final void unpack(impl.UseCaseConfig<?> config, impl.CaptureConfig.Builder sessionConfigBuilder) {
        // The base unpack runs first, so the capture-mode options are added after the base
        // options.
        super.unpack(config, sessionConfigBuilder);
        impl.ImageCaptureConfig configuration = (impl.ImageCaptureConfig) config;
        cameraconfig.Camera2ImplConfig.Builder builder = new cameraconfig.Camera2ImplConfig.Builder();

        impl.ConfigOption captureModeOption = impl.ImageCaptureConfig.OPTION_CAPTURE_MODE;
        // Without a capture mode the builder stays empty, and an empty options set is still added
        // below.
        if (configuration.containsOption(captureModeOption)) {
            captureModeHelper.applyCaptureMode((Integer) configuration.getOption(captureModeOption), builder);
        }

        impl.Config config1 = builder.build();
        sessionConfigBuilder.addImplementationOptions(config1);
    }
}
