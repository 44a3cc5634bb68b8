// Stand-in for a renamed CameraX (SurfaceRequest) internal that the merged dispatchers in app.camera2 name; only what they use.
package y;

public final class w1_2 {
    private w1_2() {
    }

    public interface h_2 {
    }

    public static class g_2 {
    }
}
