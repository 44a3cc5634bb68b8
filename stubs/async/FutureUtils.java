// Stand-in for a renamed CameraX (Futures) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package async;

import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static Object completed(Object value) {
        return new ChainedFuture();
    }

    public static Object map(ChainedFuture future, Object function, Executor executor) {
        return future.then(function, executor);
    }

    public static void listen(ChainedFuture future, Object callback, Executor executor) {
        future.then(callback, executor);
    }
}
