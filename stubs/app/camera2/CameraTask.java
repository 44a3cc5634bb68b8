// Stand-in for a renamed CameraX (precapture trigger task) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package app.camera2;

public final class CameraTask implements Runnable {
    private final futures.FutureAdapter.Completer<Object> completer;

    @SuppressWarnings("unchecked")
    public CameraTask(Object control, Object completer, int kind) {
        this.completer = (futures.FutureAdapter.Completer<Object>) completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
