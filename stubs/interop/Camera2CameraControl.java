// Stand-in for a renamed CameraX (Camera2CameraControl) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package interop;

import java.util.concurrent.Executor;

public class Camera2CameraControl {
    public Executor executor = Runnable::run;
}
