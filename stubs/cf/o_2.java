// Stand-in for a renamed CameraX (CameraXExecutors) internal that the merged dispatchers in app.camera2 name; only what they call.
package cf;

import java.util.concurrent.Executor;

public final class o_2 {
    private o_2() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor j() {
        return Runnable::run;
    }
}
