// Stand-in for a renamed ExoPlayer (Util.SDK_INT) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package util;

public final class Platform {
    public static final int SDK_LEVEL = android.os.Build.VERSION.SDK_INT;

    private Platform() {
    }
}
