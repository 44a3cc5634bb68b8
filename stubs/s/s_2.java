// Stand-in for a renamed CameraX (shutdown task) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package s;

/** Reports the shutdown of a CameraX instance to its completer. */
public final class s_2 implements Runnable {
    private final n0.b_2.a_2 completer;

    public s_2(Object cameraX, n0.b_2.a_2 completer, int kind) {
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.b(null);
    }
}
