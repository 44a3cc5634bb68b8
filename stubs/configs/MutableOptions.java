// Stand-in for a renamed CameraX (MutableConfig) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package configs;

public interface MutableOptions {
}
