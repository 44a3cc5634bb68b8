// Stand-in for a renamed CameraX (cancel the capture chain) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.camera2;

public final class CancelTask implements Runnable {
    public CancelTask(Object chain, int kind) {
    }

    @Override
    public void run() {
    }
}
