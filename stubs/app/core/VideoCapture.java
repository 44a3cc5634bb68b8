// Stand-in for a renamed CameraX (ImageCapture use case) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package app.core;

import android.util.Rational;

import androidx.camera.core.ImageCapture;

import java.util.concurrent.Executor;

import cameraimpl.CaptureOptions;

/** The still-capture use case built from its options; it takes pictures as ImageCapture does. */
public class VideoCapture extends ImageCapture {
    public final CaptureOptions options;
    public Rational cropAspectRatio;
    public Executor executor = Runnable::run;
    public Object saveConfig;

    public VideoCapture(CaptureOptions options) {
        this.options = options;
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
