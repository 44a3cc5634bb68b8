/*
 * Holds metering regions for a camera control and sends one-off requests that cancel autofocus or
 * auto-exposure precapture triggers. cancelAfAeTrigger does nothing while isActive is false.
 * Otherwise it builds one capture request on the repeating surface, carrying only the chosen
 * cancel options, and hands it to the camera control.
 */
package app.camera2;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;

import java.util.Collections;
import java.util.concurrent.Executor;

public final class MeteringController {

    public final Camera2CameraControlImpl camera;
    public final Executor executor;
    /**
     * volatile, so a change made on another thread is seen by the check in cancelAfAeTrigger.
     */
    public volatile boolean isActive = false;
    public MeteringResultListener resultListener = null;

    /**
     * All six region arrays start as zero-length arrays, not null.
     */
    public MeteringRectangle[] afRegions = new MeteringRectangle[0];
    public MeteringRectangle[] aeRegions = new MeteringRectangle[0];
    public MeteringRectangle[] awbRegions = new MeteringRectangle[0];
    public MeteringRectangle[] afRegionsSet = new MeteringRectangle[0];
    public MeteringRectangle[] aeRegionsSet = new MeteringRectangle[0];
    public MeteringRectangle[] awbRegionsSet = new MeteringRectangle[0];

    public futures.FutureAdapter.Completer<Void> triggerCompleter = null;

    public MeteringController(Camera2CameraControlImpl camera, Executor executor) {
        this.camera = camera;
        this.executor = executor;
    }

    public final void cancelAfAeTrigger(boolean cancelAf, boolean cancelAe) {
        if (!isActive) {
            return;
        }

        impl.CaptureConfig.Builder builder = new impl.CaptureConfig.Builder();
        builder.useRepeatingSurface = true;
        // 1 is CameraDevice.TEMPLATE_PREVIEW.
        builder.templateType = 1;

        cameraconfig.Camera2ImplConfig.Builder bundle = new cameraconfig.Camera2ImplConfig.Builder();
        if (cancelAf) {
            bundle.setCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        }
        // The AE precapture cancel value needs API 23 (M). On older versions only the AF cancel
        // can be sent, and if cancelAf is also false the request carries no trigger option at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cancelAe) {
            bundle.setCaptureRequestOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
        }
        builder.addImplementationOptions(bundle.build());
        // The request is submitted as a one-element list.
        camera.submitCaptureRequests(Collections.singletonList(builder.build()));
    }
}
