// Stand-in for a renamed CameraX (Logger) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.core;

public final class c1_2 {
    private c1_2() {
    }

    public static void a(String tag, String message, Throwable error) {
        android.util.Log.d(tag, message, error);
    }
}
