// Stand-in for a renamed CameraX view (surface released listener) internal that the merged dispatchers in app.camera2 name; only what they use.
package surface;

public interface SurfaceReleaseCallback extends androidx.camera.view.c_2.a_2 {
    void a();
}
