/*
 * Fills a SessionConfig.Builder from one use case's config. It first copies the use case's default
 * session config (template type, device and session state callbacks, repeating capture callbacks
 * and implementation options) into the builder, or falls back to the global default template and
 * an empty options bundle. It then lets the use case's own options override the template and adds
 * one device, one session and one capture callback. Last, it layers the capture-request options
 * and the camera control options on top of the copied implementation options. configure keeps no
 * state in the object between calls.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import camera.CameraControlDelegate;
import camera2impl.Camera2Defaults;
import camera2impl.Camera2Options;
import cameraimpl.BasicOption;
import cameraimpl.Config;
import cameraimpl.MutableOptions;
import cameraimpl.OptionsBundle;
import cameraimpl.SessionConfig;
import cameraimpl.UseCaseConfig;

public final class CameraSessionConfigurer implements SessionConfig.Configurer
{
    /**
     * The class has no fields besides this one, so a single shared object serves every caller.
     */
    public static final CameraSessionConfigurer INSTANCE = new CameraSessionConfigurer();

    @Override
    public final void configure(final UseCaseConfig<?> useCaseConfig,
                                final SessionConfig.Builder sessionBuilder)
    {
        SessionConfig defaultSessionConfig = useCaseConfig.getDefaultSessionConfig();

        // These fallback values are used only when the use case has no default session config.
        int defTemplateType = SessionConfig.defaultConfig().repeatingCaptureConfig.templateType;
        Config defOptions = OptionsBundle.EMPTY_BUNDLE;

        if (defaultSessionConfig != null)
        {
            defTemplateType = defaultSessionConfig.repeatingCaptureConfig.templateType;
            for (CameraDevice.StateCallback stateCallback : defaultSessionConfig.deviceStateCallbacks)
            {
                sessionBuilder.addDeviceStateCallback(stateCallback);
            }

            for (CameraCaptureSession.StateCallback stateCallback : defaultSessionConfig.sessionStateCallbacks)
            {
                sessionBuilder.addSessionStateCallback(stateCallback);
            }

            sessionBuilder.captureConfigBuilder.addAllCameraCaptureCallbacks(
                defaultSessionConfig.repeatingCaptureConfig.cameraCaptureCallbacks);
            defOptions = defaultSessionConfig.repeatingCaptureConfig.implementationOptions;
        }

        // This is assigned, not added, so whatever implementation options the builder's capture
        // config held before this call are replaced; every later step adds to this set.
        sessionBuilder.captureConfigBuilder.implementationOptions = MutableOptions.from(defOptions);

        Object templateOption = Camera2Options.TEMPLATE_TYPE;
        // The use case's TEMPLATE_TYPE option wins over the default; for example, a default of 1
        // with the option unset gives 1, and the option set to 3 gives 3.
        int templateType = (int) useCaseConfig.retrieveOrDefault(Camera2Options.TEMPLATE_TYPE, defTemplateType);
        sessionBuilder.captureConfigBuilder.templateType = templateType;

        // A callback is added on every call, an EmptyDeviceStateCallback when the option is unset;
        // the session and capture callbacks below follow the same rule.
        CameraDevice.StateCallback deviceStateCallback = useCaseConfig.retrieveOrDefault(Camera2Options.DEVICE_STATE_CALLBACK,
                                                                                          new EmptyDeviceStateCallback());
        sessionBuilder.addDeviceStateCallback(deviceStateCallback);

        CameraCaptureSession.StateCallback sessionStateCallback = useCaseConfig.retrieveOrDefault(Camera2Options.SESSION_STATE_CALLBACK, new EmptySessionStateCallback());
        sessionBuilder.addSessionStateCallback(sessionStateCallback);

        CameraCaptureSession.CaptureCallback sessionCaptureCallback = useCaseConfig.retrieveOrDefault(Camera2Options.SESSION_CAPTURE_CALLBACK, new EmptyCaptureCallback());
        CaptureCallbackAdapter captureCallbackContainer = new CaptureCallbackAdapter(sessionCaptureCallback);
        sessionBuilder.addRepeatingCaptureCallback(captureCallbackContainer);

        MutableOptions camera2Config = MutableOptions.create();
        BasicOption captureRequestOptionsKey = Camera2Options.CAPTURE_REQUEST_OPTIONS;
        camera2Config.insertOption(captureRequestOptionsKey, useCaseConfig.retrieveOrDefault(captureRequestOptionsKey, Camera2Defaults.createEmpty()));
        sessionBuilder.captureConfigBuilder.addImplementationOptions(camera2Config);

        appendNonCaptureRequestOptionsFromConfig(useCaseConfig, sessionBuilder);
    }

    private void appendNonCaptureRequestOptionsFromConfig(UseCaseConfig<?> useCaseConfig, SessionConfig.Builder outBuilder)
    {
        CameraControlDelegate cameraOptions = CameraControlDelegate.Builder.from(useCaseConfig).build();
        outBuilder.captureConfigBuilder.addImplementationOptions(cameraOptions);
    }
}
