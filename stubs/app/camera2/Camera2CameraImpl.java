// Stand-in for a renamed CameraX (Camera2CameraImpl) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package app.camera2;

public class Camera2CameraImpl {
    public futures.FutureAdapter.Completer<?> releaseCompleter;
}
