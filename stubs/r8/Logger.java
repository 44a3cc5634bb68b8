// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package r8;

public final class Logger {
    public static void log(String message) {
        android.util.Log.d("Ads", message);
    }
}
