// Stand-in for a renamed CameraX (ProcessingImageReader) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package core;

public class ProcessingImageReader {
    public final Object lock = new Object();
    public futures.FutureAdapter.Completer<?> closeCompleter;
}
