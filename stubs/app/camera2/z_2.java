// Stand-in for a renamed CameraX (Camera2CameraImpl) internal that the merged dispatchers in app.camera2 name; only what they call.
package app.camera2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class z_2 {
    public Executor c = Runnable::run;
    public final AtomicInteger m = new AtomicInteger();
}
