// Stand-in for a renamed CameraX (CameraX) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package core;

public class CameraX {
}
