// Stand-in for a renamed CameraX (state names) internal that the merged dispatchers in app.camera2 name; only what they use.
package ie;

public final class g_2 {
    private g_2() {
    }

    public static String m(int state) {
        return String.valueOf(state);
    }
}
