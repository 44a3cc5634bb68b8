// Stand-in for a renamed CameraX (clear options task) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package app.camera2;

public final class OptionsRunnable implements Runnable {
    private final futures.FutureAdapter.Completer<Object> completer;

    @SuppressWarnings("unchecked")
    public OptionsRunnable(Object control, Object completer, int kind) {
        this.completer = (futures.FutureAdapter.Completer<Object>) completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
