// Stand-in for a renamed CameraX (capture completion) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public class CaptureCompletionCallback {
    public CaptureCompletionCallback(Object capture, Object state, Object completer) {
    }
}
