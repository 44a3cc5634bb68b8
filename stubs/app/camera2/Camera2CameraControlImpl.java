// Stand-in for a renamed CameraX (Camera2CameraControlImpl) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package app.camera2;

import java.util.ArrayList;
import java.util.List;

public class Camera2CameraControlImpl {
    public java.util.concurrent.Executor executor = Runnable::run;
    public final List<Object> submitted = new ArrayList<>();

    public void submitCaptureRequests(List<?> requests) {
        submitted.addAll(requests);
    }

    public void updateSessionConfig() {
    }
}
