// Stand-in for a renamed Crashlytics (Logger) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package logging;

public class Logger {
    public static final Logger DEFAULT = new Logger();

    public void debug(String message) {
        android.util.Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message, Throwable error) {
        android.util.Log.w("FirebaseCrashlytics", message, error);
    }
}
