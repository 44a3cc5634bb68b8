// Stand-in for CameraX (androidx.camera, not served here): a still-image capture whose camera
// is a stand-in. takePicture writes a small generated image (PNG when the file name ends in .png,
// else JPEG) to the file asked for and reports it through the callback on the given executor.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

/**
 * Saves a generated 480×640 solid-color bitmap instead of a camera frame, and needs no bound
 * camera, unlike CameraX ImageCapture, which captures a frame and reports an error when unbound.
 */
public class ImageCapture {
    public static final int ERROR_UNKNOWN = 0, ERROR_FILE_IO = 1;
    private static final int WIDTH = 480, HEIGHT = 640;

    protected ImageCapture() {
    }

    public void takePicture(OutputFileOptions options, Executor executor, final OnImageSavedCallback callback) {
        final File file = options.file;
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(Color.rgb(176, 190, 197));
            boolean png = file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".png");
            // A .png file name gives PNG here, while CameraX writes JPEG whatever the name.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            final ImageCaptureException error = new ImageCaptureException(ERROR_FILE_IO, "cannot write " + file, e);
            executor.execute(() -> callback.onError(error));
            return;
        }
        executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(file))));
    }

    public static class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class OutputFileOptions {
        final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
