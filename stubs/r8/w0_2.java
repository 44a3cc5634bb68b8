// Stand-in for the ad SDK's renamed logger (r8.w0_2): k() logs a debug line.
package r8;

public final class w0_2 {
    public static void k(String message) {
        android.util.Log.d("Ads", message);
    }
}
