package app.util;

import android.widget.Toast;

import java.lang.ref.Reference;

/**
 * The one toast the story screens share (app.story4.ToastShower) and the activity it belongs to,
 * and the null checks the settings listeners make.
 */
public final class Utils {
    public static Reference toastContext;
    public static Toast toast;

    private Utils() {
    }

    /** Kotlin's parameter check: a null argument throws NullPointerException naming it. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }
}
