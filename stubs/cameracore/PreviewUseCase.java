// Stand-in for a renamed CameraX (Preview use case) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameracore;

import android.util.Size;

import androidx.camera.core.Preview;

import java.util.concurrent.Executor;

import cameraimpl.CaptureOptions;
import cameraimpl.PreviewConfig;

/** A preview: the surface provider it draws to (the stand-in camera draws nothing). */
public class PreviewUseCase {
    public static final Executor DEFAULT_EXECUTOR = Runnable::run;

    public final PreviewConfig currentConfig;
    public Preview.SurfaceProvider surfaceProvider;
    public Executor surfaceExecutor;
    public int state;
    public boolean hasPendingRequest;
    public Size attachedSize;
    public Object sessionConfig;

    public PreviewUseCase(PreviewConfig config) {
        this.currentConfig = config;
    }

    public void notifyState() {
    }

    public void notifyReset() {
    }

    public boolean sendPendingRequest() {
        return surfaceProvider != null;
    }

    public void updateOutput() {
    }

    public String getCameraId() {
        return "0";
    }

    public Pipeline createPipeline(String cameraId, PreviewConfig config, Size size) {
        return new Pipeline();
    }

    public static class Pipeline {
        public Object build() {
            return this;
        }
    }

    public static class Builder {
        public final CaptureOptions config;

        public Builder(CaptureOptions config) {
            this.config = config;
        }

        public PreviewConfig buildConfig() {
            return new PreviewConfig(config);
        }
    }
}
