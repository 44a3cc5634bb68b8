// Stand-in for CameraX's renamed CallbackToFutureAdapter (concurrent-futures, not served) that the merged
// dispatchers in app.camera2 and camera name: a future completed through a completer.
package futures;

import java.util.concurrent.Executor;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** Hands a completer to the resolver and returns the future it completes. */
    public static <T> nc.b_2 getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static final class Completer<T> {
        public final nc.b_2 future = new nc.b_2();

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable error) {
            return future.fail(error instanceof Exception ? (Exception) error : new Exception(error));
        }

        public void addCancellationListener(Runnable listener, Executor executor) {
        }
    }
}
