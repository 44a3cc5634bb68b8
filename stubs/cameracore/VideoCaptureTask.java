// Stand-in for a renamed CameraX (ImageSaver) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameracore;

import java.util.concurrent.Executor;

/** Saves an image; the stand-in camera has no frames, so it reports to the callback only. */
public class VideoCaptureTask implements Runnable {
    private final Executor callbackExecutor;
    private final Runnable callback;

    public VideoCaptureTask(Object image, Object outputOptions, int rotationDegrees, Executor callbackExecutor,
                            Object saveConfig, Object callback) {
        this.callbackExecutor = callbackExecutor;
        this.callback = callback instanceof Runnable ? (Runnable) callback : null;
    }

    @Override
    public void run() {
        if (callback != null) callbackExecutor.execute(callback);
    }
}
