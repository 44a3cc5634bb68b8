// Stand-in for a renamed CameraX (capture callback) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public class CompleterCallback {
    public final Object completer;

    public CompleterCallback(Object completer) {
        this.completer = completer;
    }
}
