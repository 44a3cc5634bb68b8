// Stand-in for a renamed CameraX (shutdown done) internal that the merged dispatchers in app.camera2 name; only what they call.
package app.camera2;

/** Completes the completer once the shutdown is over. */
public final class h_2 implements Runnable {
    private final n0.b_2.a_2 completer;

    public h_2(Object owner, Object completer, int kind) {
        this.completer = (n0.b_2.a_2) completer;
    }

    @Override
    public void run() {
        completer.b(null);
    }
}
