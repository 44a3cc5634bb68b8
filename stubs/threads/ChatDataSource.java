// Stand-in for a renamed CameraX (CameraXExecutors) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package threads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ChatDataSource {
    private ChatDataSource() {
    }

    public static Executor mainExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }
}
