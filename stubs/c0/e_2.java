// Stand-in for a renamed CameraX (Futures) internal that the merged dispatchers in app.camera2 name; only what they call.
package c0;

import java.util.concurrent.Executor;

public final class e_2 {
    private e_2() {
    }

    /** A future already set to the value. */
    public static nc.b_2 d(Object value) {
        nc.b_2 future = new nc.b_2();
        future.set(value);
        return future;
    }

    /** Passes the future's outcome on to the completer. */
    public static void g(boolean cancel, nc.b_2 future, n0.b_2.a_2 completer, Executor executor) {
        future.d(() -> {
            if (future.error != null) completer.future.fail(future.error); else completer.b(future.value);
        }, executor);
    }
}
