// Stand-in for a renamed CameraX (ImageCapture use case) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package app.core;

import android.util.Rational;

import androidx.camera.core.ImageCapture;

import java.util.concurrent.Executor;

import cameraimpl.CaptureOptions;

/** The still-capture use case built from its options; it takes pictures as ImageCapture does. */
public class VideoCapture extends ImageCapture implements CameraUseCase {
    public static final Defaults DEFAULTS = new Defaults();
    public final SessionCallbacks sessionCallbacks = new SessionCallbacks();
    public final java.util.concurrent.atomic.AtomicReference<Integer> flashModeRef = new java.util.concurrent.atomic.AtomicReference<>();
    public boolean softwareJpeg;
    public final ResultWaiter resultWaiter = new ResultWaiter();
    public java.util.concurrent.Executor sequentialExecutor = Runnable::run;
    public final CameraOperations cameraControl = new CameraOperations();
    public int flashMode = 2;
    public final CaptureOptions options;
    public Rational cropAspectRatio;
    public Executor executor = Runnable::run;
    public Object saveConfig;

    public VideoCapture(CaptureOptions options) {
        this.options = options;
    }

    public int getFlashMode() {
        return flashMode;
    }

    @Override
    public CameraOperations getCameraControl() {
        return cameraControl;
    }

    public static class Defaults {
    }

    public static class CaptureRequest {
    }

    public static class CaptureState {
        public boolean torchOpened;
    }

    public static class SessionCallbacks {
        public final java.util.List<Object> listeners = new java.util.ArrayList<>();

        public void addListener(Object listener, java.util.concurrent.Executor executor) {
            listeners.add(listener);
        }
    }

    public static class ResultWaiter {
        /**
         * In this stub the waiter never waits. It returns defaultResult at once and ignores the
         * check and the timeout. CameraX's capture pipeline instead waits up to the timeout for a
         * capture result that passes the check.
         */
        public Object awaitResult(Object check, long timeoutMs, Object defaultResult) {
            return defaultResult;
        }
    }

    public static class Builder {
        public final CaptureOptions config;

        public Builder(CaptureOptions config) {
            this.config = config;
        }

        public CaptureOptions buildConfig() {
            return config;
        }
    }

    public static class ImageListener {
        public Object owner;
    }

    public static class SaveRequest {
        public VideoCapture capture;
        public Object outputOptions;
        public Executor callbackExecutor;
        public Object callback;
    }
}
