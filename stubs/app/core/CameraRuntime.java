// Stand-in for a renamed CameraX (CameraX instance) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

import java.util.concurrent.Executor;

public class CameraRuntime {
    public Executor executor = Runnable::run;
}
