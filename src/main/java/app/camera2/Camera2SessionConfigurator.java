/*
 * Copies a use case's capture settings into a capture-config builder. unpack takes the
 * image-capture config's default capture config, if there is one, as the source of the template
 * type, callbacks and implementation options. Options set on the use case itself then override the
 * template type and supply a session capture callback, which is wrapped in a container. Last, it
 * adds the use case's capture-request options. The shared INSTANCE has no fields, so one object
 * serves every call.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;

/** A {@link impl.CaptureConfig.OptionUnpacker} which applies a UseCase's configuration options to a capture config. */
public class Camera2SessionConfigurator implements impl.CaptureConfig.OptionUnpacker {
    public static final Camera2SessionConfigurator INSTANCE = new Camera2SessionConfigurator();

    @Override
    public void unpack(impl.UseCaseConfig<?> config, impl.CaptureConfig.Builder sessionConfigBuilder) {
        // The cast throws ClassCastException unless config is an image-capture config, so only
        // that kind of use case can be unpacked here.
        impl.ImageCaptureConfig configuration = (impl.ImageCaptureConfig) config;
        impl.CaptureConfig sessionConfig = support.ConfigHelpers.getDefaultCaptureConfig(configuration);

        // These are the fallbacks when no default capture config exists: empty options and
        // template -1, which stays only if the use case sets no TEMPLATE_TYPE_OPTION either.
        impl.Config implementationOptions = impl.OptionsBundle.EMPTY_BUNDLE;
        HashSet set = new HashSet<>();
        impl.MutableOptionsBundle mutableOptions = impl.MutableOptionsBundle.create();
        int templateType = -1;
        ArrayList<impl.CameraCaptureCallback> callbacks = new ArrayList<>();
        ArrayMap<String, Integer> tags = new ArrayMap<>();
        impl.TagBundle tagBundle = new impl.MutableTagBundle(tags);
        ArrayList surfaces = new ArrayList<>(set);
        impl.OptionsBundle options = impl.OptionsBundle.from(mutableOptions);
        ArrayMap<String, Integer> tagsCopy = new ArrayMap<>();
        for (String key : tags.keySet()) {
            tagsCopy.put(key, tagBundle.getTag(key));
        }
        impl.TagBundle tagBundleCopy = new impl.TagBundle(tagsCopy);
        // Builds an empty capture config; the result is not used.
        new impl.CaptureConfig(surfaces, options, -1, callbacks, false, tagBundleCopy);

        if (sessionConfig != null) {
            templateType = sessionConfig.templateType;
            sessionConfigBuilder.addAllCameraCaptureCallbacks(sessionConfig.cameraCaptureCallbacks);
            implementationOptions = sessionConfig.implementationOptions;
        }
        // This assigns rather than merges, so any options already in the builder are dropped. The
        // result is a mutable bundle, so later addImplementationOptions calls can add to it.
        sessionConfigBuilder.implementationOptions = impl.MutableOptionsBundle.from(implementationOptions);

        // The use case's own option wins. The template from the default config, or -1, is returned
        // only when the option is absent.
        sessionConfigBuilder.templateType = (Integer) configuration.retrieveOption(
                cameraconfig.Camera2ImplConfig.TEMPLATE_TYPE_OPTION, templateType);
        // The empty callback is the fallback, so a callback container is added even when no
        // session callback is configured.
        EmptyCaptureCallback emptyCallback = new EmptyCaptureCallback();
        CameraCaptureSession.CaptureCallback callback = (CameraCaptureSession.CaptureCallback) configuration.retrieveOption(
                cameraconfig.Camera2ImplConfig.SESSION_CAPTURE_CALLBACK_OPTION, emptyCallback);
        CaptureCallbackContainer captureCallbacks = new CaptureCallbackContainer(callback);
        sessionConfigBuilder.addCameraCaptureCallback(captureCallbacks);

        // This is added after the options assigned above, so these request options go on top of
        // them.
        sessionConfigBuilder.addImplementationOptions(interop.CaptureRequestOptions.Builder.from(config).build());
    }
}
