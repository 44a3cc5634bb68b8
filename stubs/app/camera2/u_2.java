// Stand-in for a renamed CameraX (release task) internal that the merged dispatchers in app.camera2 name; only what they call.
package app.camera2;

/** Completes the release completer of the camera. */
public final class u_2 implements Runnable {
    private final Object camera;
    private final n0.b_2.a_2 completer;

    public u_2(Object camera, Object completer, int kind) {
        this.camera = camera;
        this.completer = completer instanceof n0.b_2.a_2 ? (n0.b_2.a_2) completer : null;
    }

    @Override
    public void run() {
        if (completer != null) completer.b(null);
    }
}
