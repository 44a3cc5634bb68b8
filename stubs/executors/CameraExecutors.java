// Stand-in for a renamed CameraX (CameraXExecutors) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CameraExecutors {
    private static final Executor IO = Executors.newCachedThreadPool();

    private CameraExecutors() {
    }

    public static Executor ioExecutor() {
        return IO;
    }
}
