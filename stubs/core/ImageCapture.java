// Stand-in for a renamed CameraX (ImageCapture internals) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package core;

public final class ImageCapture {
    private ImageCapture() {
    }

    public static final class RequestProcessor {
        private RequestProcessor() {
        }

        public interface Callback {
        }
    }
}
