// Stand-in for a renamed CameraX view (PreviewViewImplementation) internal that the merged dispatchers in app.camera2 name; only what they use.
package androidx.camera.view;

public final class c_2 {
    private c_2() {
    }

    public interface a_2 {
    }
}
