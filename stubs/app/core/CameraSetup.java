// Stand-in for a renamed CameraX (CameraX instance) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package app.core;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class CameraSetup {
    public HandlerThread handlerThread;
    public Executor executor;
}
