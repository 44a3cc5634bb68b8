// Stand-in for a renamed CameraX (DeferrableSurface) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package impl;

public class DeferrableSurface {
    public final Object lock = new Object();
    public futures.FutureAdapter.Completer<?> terminationCompleter;
}
