/*
 * Holds the state of a camera option controller: the current capture options, the one completer
 * waiting for those options to reach a capture, and whether the control is active. applyOptions
 * installs a completer and either pushes a session update now or defers it. getCamera2ImplConfig
 * tags the options with that completer so CaptureResultListener can finish it, and
 * ActiveStateUpdater flushes or cancels when the state changes.
 */
package camera;

import java.util.concurrent.Executor;

import app.camera2.BottomSheetController;

import app.core.CameraOperations;

import futures.FutureAdapter;

import interop.CaptureOptions;

public final class CameraControlImpl {
    public boolean active = false;
    public final Executor executor;

    /**
     * Guards captureOptions while it is built or replaced.
     */
    public final Object lock = new Object();

    public final BottomSheetController captureSession;

    public CaptureOptions.Builder captureOptions = new CaptureOptions.Builder();

    public final CaptureResultListener captureListener = new CaptureResultListener(this);

    public FutureAdapter.Completer<Void> pendingCompleter;

    /**
     * True while a session update is owed because options changed while the control was inactive.
     */
    public boolean updatePending = false;

    public CameraControlImpl(BottomSheetController camera2CameraControlImpl, Executor executor) {
        this.captureSession = camera2CameraControlImpl;
        this.executor = executor;
    }

    public final CaptureOptions getCamera2ImplConfig() {
        synchronized (this.lock) {
            FutureAdapter.Completer<Void> completer = this.pendingCompleter;
            if (completer != null) {
                this.captureOptions.bundle.insertOption(CaptureOptions.CONTROL_TAG_OPTION, completer.hashCode());
            }
            return this.captureOptions.build();
        }
    }

    public final void applyOptions(FutureAdapter.Completer<Void> completer) {
        this.updatePending = true;
        FutureAdapter.Completer<Void> previous = this.pendingCompleter;
        boolean hadPrevious = true;
        if (previous == null) {
            hadPrevious = false;
        }
        this.pendingCompleter = completer;
        if (this.active) {
            this.captureSession.updateSessionConfig();
            this.updatePending = false;
        }
        // Any earlier request is cancelled only after the swap, so at most one completer stays
        // pending.
        if (hadPrevious) {
            previous.setException(new CameraOperations.OperationCanceledException("Camera2CameraControl was updated with new options."));
        }
    }
}
