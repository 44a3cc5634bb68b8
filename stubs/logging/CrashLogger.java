// Stand-in for a renamed Crashlytics (Logger) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package logging;

public class CrashLogger {
    public static final CrashLogger INSTANCE = new CrashLogger();

    public void debug(String message) {
        android.util.Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message, Throwable error) {
        android.util.Log.w("FirebaseCrashlytics", message, error);
    }
}
