// Stand-in for a renamed CameraX (capture session) internal that the merged dispatchers in app.camera2 name; only what they call.
package app.camera2;

public final class c0_2 {
    private c0_2() {
    }

    public interface a_2 {
        void j(Object value);
    }
}
