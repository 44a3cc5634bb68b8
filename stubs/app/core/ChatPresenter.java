// Stand-in for a renamed CameraX (CameraX init task) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

/** Initialises the stand-in camera: there is nothing to open, so the completer is set at once. */
public final class ChatPresenter implements Runnable {
    private final futures.FutureAdapter.Completer<Object> completer;

    @SuppressWarnings("unchecked")
    public ChatPresenter(Object runtime, android.content.Context context, java.util.concurrent.Executor executor,
                         Object completer, long startMs) {
        this.completer = (futures.FutureAdapter.Completer<Object>) completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
