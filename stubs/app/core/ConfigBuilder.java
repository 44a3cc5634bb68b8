// Stand-in for a renamed CameraX (ExtendableBuilder) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package app.core;

public interface ConfigBuilder<T> {
    configs.MutableOptions getMutableConfig();
}
