// Stand-in for a renamed CameraX (CaptureSession) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package app.camera2;

public class CaptureSession {
    public final Object lock = new Object();
    public int state;

    public void finishClose() {
        state = 0;
    }
}
