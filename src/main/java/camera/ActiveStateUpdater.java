/*
 * Applies an active or inactive state to a CameraControlImpl when run. On activation it flushes a
 * session update that was put off; on deactivation it resets the capture options and fails any
 * pending completer.
 */
package camera;

import app.core.CameraOperations;

import futures.FutureAdapter;

import interop.CaptureOptions;

public final class ActiveStateUpdater implements Runnable {

    public final CameraControlImpl control;

    public final boolean active;

    @Override
    public final void run() {
        CameraControlImpl impl = this.control;
        boolean isActive = this.active;
        // Running with the state the control already has does nothing.
        if (impl.active != isActive) {
            impl.active = isActive;
            if (isActive) {
                // applyOptions leaves this flag set when it is called while the control is
                // inactive.
                if (impl.updatePending) {
                    impl.captureSession.updateSessionConfig();
                    impl.updatePending = false;
                }
                return;
            }
            // The reset takes the same lock that getCamera2ImplConfig holds while it builds from
            // these options.
            synchronized (impl.lock) {
                impl.captureOptions = new CaptureOptions.Builder();
            }
            FutureAdapter.Completer<Void> completer = impl.pendingCompleter;
            if (completer != null) {
                completer.setException(new CameraOperations.OperationCanceledException("The camera control has became inactive."));
                impl.pendingCompleter = null;
            }
        }
    }

    public ActiveStateUpdater(CameraControlImpl cameraControlImpl, boolean active) {
        this.control = cameraControlImpl;
        this.active = active;
    }
}
