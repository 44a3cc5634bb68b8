/*
 * Keeps a camera's torch state: whether the camera is active, the last requested torch setting,
 * and the future still waiting for that setting to take effect. Flash availability is read once
 * from the camera characteristics. The constructor registers a capture listener that compares each
 * capture request's flash mode with torchOn and completes the pending future on a match.
 * TaskRunnable3 kind 0 fills in torchOn and pendingEnable and publishes to torchState.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.lifecycle.MutableLiveData;

import compat.CameraCharacteristicsCompat;
import futures.FutureAdapter;

import java.util.concurrent.Executor;

public final class TorchController {

    public final Executor executor;

    public final BottomSheetController camera;
    public final MutableLiveData<Integer> torchState;
    public boolean active;
    public FutureAdapter.Completer<Void> pendingEnable;
    public boolean torchOn;

    public TorchController(BottomSheetController bottomSheetController, CameraCharacteristicsCompat characteristics, Executor executor) {
        boolean available;
        this.camera = bottomSheetController;
        this.executor = executor;
        // A missing FLASH_INFO_AVAILABLE value counts as no flash.
        Boolean bool = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (bool != null && bool.booleanValue()) {
            available = true;
        } else {
            available = false;
        }
        this.flashAvailable = available;
        // The published torch state starts at 0 (off).
        this.torchState = new MutableLiveData<>(0);
        // Field initializers run before the constructor body, so captureListener is already
        // assigned when it is registered here.
        bottomSheetController.addCaptureListener(this.captureListener);
    }
    public final boolean flashAvailable;

    public final BottomSheetController.CaptureResultListener captureListener = new BottomSheetController.CaptureResultListener() {
        @Override
        public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
            if (TorchController.this.pendingEnable != null) {
                Integer num = totalCaptureResult.getRequest().get(CaptureRequest.FLASH_MODE);
                // Flash mode 2 is CaptureRequest.FLASH_MODE_TORCH. A request with no flash mode
                // set counts as torch off.
                boolean torchFlash = num != null && num.intValue() == 2;
                TorchController torchController = TorchController.this;
                // The pending future completes only once a request's torch state equals the last
                // requested one. Results still showing the old state leave it pending.
                if (torchFlash == torchController.torchOn) {
                    torchController.pendingEnable.set(null);
                    TorchController.this.pendingEnable = null;
                }
            }
            return false;
        }
    };

    public final <T> void setLiveValue(MutableLiveData<T> liveData, T value) {
        // The value is set directly when l_2.J() is true. Otherwise postValue hands it to the main
        // thread, where it is delivered later.
        if (androidx.activity.l_2.J()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
