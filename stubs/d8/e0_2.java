// Stand-in for a renamed ExoPlayer (Util) internal that app.core.VariantAdapter names; only what it uses.
package d8;

public final class e0_2 {
    /** The platform API level. */
    public static final int a = android.os.Build.VERSION.SDK_INT;

    private e0_2() {
    }
}
