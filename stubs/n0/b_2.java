// Stand-in for a renamed CameraX (concurrent-futures CallbackToFutureAdapter) internal that the merged dispatchers in app.camera2 name; only what they call.
package n0;

/** A future completed through the completer handed to a resolver. */
public final class b_2 {
    private b_2() {
    }

    public static nc.b_2 a(c_2 resolver) {
        a_2 completer = new a_2();
        try {
            resolver.d(completer);
        } catch (Exception e) {
            completer.future.fail(e);
        }
        return completer.future;
    }

    public static final class a_2 {
        public final nc.b_2 future = new nc.b_2();

        public boolean b(Object value) {
            return future.set(value);
        }

        public boolean d(Throwable error) {
            return future.fail(error instanceof Exception ? (Exception) error : new Exception(error));
        }
    }

    public interface c_2 {
        Object d(a_2 completer) throws Exception;
    }
}
