// Stand-in for a renamed CameraX internal (camera state listener) that the merged dispatchers in app.camera2 name; only what they use.
package z;

public interface e_2 {
    void c(Object state);
}
