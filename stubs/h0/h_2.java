// Stand-in for a renamed CameraX (transformation listener) internal that the merged dispatchers in app.camera2 name; only what they use.
package h0;

public interface h_2 {
    void a(Object info);
}
