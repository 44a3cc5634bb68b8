/*
 * Completes the pending options request of a CameraControlImpl once a capture result arrives whose
 * request tag carries that request's hash code.
 */
package camera;

import android.hardware.camera2.TotalCaptureResult;

import app.camera2.BottomSheetController;

import configs.CameraCallback;

import futures.FutureAdapter;

public final class CaptureResultListener implements BottomSheetController.ResultListener {

    public final CameraControlImpl control;

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        CameraControlImpl impl = this.control;
        Object tag;
        Integer controlTag;
        FutureAdapter.Completer<Void> completer;
        // Example: if getCamera2ImplConfig inserted hash code 12345, only a result whose tag maps
        // "Camera2CameraControl" to 12345 completes the completer; any other tag, or none, leaves
        // it pending.
        if (impl.pendingCompleter != null && (tag = totalCaptureResult.getRequest().getTag()) instanceof CameraCallback
                && (controlTag = ((CameraCallback) tag).getTag("Camera2CameraControl")) != null
                && controlTag.equals(impl.pendingCompleter.hashCode())) {
            completer = impl.pendingCompleter;
            impl.pendingCompleter = null;
        } else {
            completer = null;
        }
        if (completer != null) {
            completer.set(null);
        }
        // Always returns false, whether or not a request matched.
        return false;
    }

    public CaptureResultListener(CameraControlImpl control) {
        this.control = control;
    }
}
